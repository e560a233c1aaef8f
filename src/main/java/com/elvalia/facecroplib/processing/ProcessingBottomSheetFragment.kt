/*
 * Shows a bottom sheet that mirrors face-crop progress from the parent fragment's
 * FaceCropViewModel. Each CropState the view model emits is routed to a ProgressSimulator: Started
 * resets it and posts its ticker, the three failure states go to reportError, and FacesFound sets
 * its finishing flag. The simulator's onProgress, onError and onComplete callbacks, set in
 * onViewCreated, bind a FaceAnalyzeViewState to the layout, and onComplete also dismisses the
 * sheet. Since onActivityCreated runs after onViewCreated, these callbacks exist before the first
 * state is observed.
 */
package com.elvalia.facecroplib.processing

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.facecroplib.CropState
import com.elvalia.facecroplib.FaceAnalyzeViewState
import com.elvalia.facecroplib.FaceCropViewModel
import com.elvalia.facecroplib.ProgressSimulator
import com.elvalia.facecroplib.R
import app.facecrop.binding.FaceCropProgressBinding
import app.ui.binding.ViewBindingDelegate

@Suppress("ImplicitNullableNothingType")
internal class ProcessingBottomSheetFragment : BottomSheetDialogFragment() {

  /**
   * Owned by this fragment alone and reset whenever a crop starts or the view is destroyed.
   */
  private val cropProcessor = ProgressSimulator()


  private val binding by ViewBindingDelegate<FaceCropProgressBinding>(R.layout.fragment_processing_bottom_sheet)

  override fun getTheme(): Int = R.style.LyrebirdBottomDialogTheme

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return BottomSheetDialog(requireContext(), R.style.LyrebirdBottomDialogTheme)
  }


  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    return binding.root
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Scoping to requireParentFragment() shares the parent's view model instance, and throws if
    // the sheet is not hosted inside a fragment.
    val faceCropViewModel = ViewModelProvider(
        requireParentFragment(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    ).get(FaceCropViewModel::class.java)

    // A null state leaves progressCustom null, so no branch runs and the sheet keeps its current
    // display.
    faceCropViewModel.uiState.observe(viewLifecycleOwner) { faceAnalyzeViewState ->
     val progressCustom = faceAnalyzeViewState?.progressCustom

          if (progressCustom is CropState.Started) {
              // Reset comes before posting the ticker, so a repeated Started begins from a fresh
              // simulator state.
              cropProcessor.reset()
              cropProcessor.progressHandler.post(cropProcessor.progressTicker)
          }else  if(progressCustom is CropState.Failed){
              cropProcessor.reportError(progressCustom)
          }
          else  if(progressCustom is CropState.FaceTooSmall){
              cropProcessor.reportError(progressCustom)
          }
          else  if(progressCustom is CropState.NoFaces){
              cropProcessor.reportError(progressCustom)
          }
          else  if(progressCustom is CropState.FacesFound){
             // FacesFound only sets the finishing flag; it does not itself dismiss the sheet.
             cropProcessor.finishing =true
          }

    }
  }

  override fun onDestroyView() {
    cropProcessor.reset()
    // The callbacks capture the binding and this fragment, so clearing them leaves the simulator
    // holding neither after the view is gone.
    cropProcessor.onError = null
    cropProcessor.onComplete = null
    cropProcessor.onProgress = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The simulator's progress value is converted to Float and wrapped in a Loading state, and
    // executePendingBindings applies it in the same call.
    cropProcessor.onProgress = {

      val progressCustom = CropState.Loading(it.toFloat())
      binding.apply {
        setFaceAnalyzeViewState(FaceAnalyzeViewState(progressCustom))
        executePendingBindings()
      }
    }

    cropProcessor.onError = { progressCustom ->
      binding.apply {
        setFaceAnalyzeViewState(FaceAnalyzeViewState(progressCustom))
        executePendingBindings()
      }
    }

    // Uses dismissAllowingStateLoss so completing after the state is saved does not throw.
    cropProcessor.onComplete = {
      binding.apply {
        // FacesFound is bound before dismissing so the last frame shows no progress.
        setFaceAnalyzeViewState(FaceAnalyzeViewState(CropState.FacesFound.INSTANCE))
        executePendingBindings()
      }
      this.dismissAllowingStateLoss()
    }

    val cancelCallback = {
      this.dismissAllowingStateLoss()
    }

    // Tapping the message text dismisses the sheet without changing the view model's state.
    binding.messageText.setOnClickListener {
      cancelCallback.invoke()
    }
  }

  companion object
}
