/*
 * Runs a face-crop screen. In onActivityCreated it builds FaceCropViewModel, gives it the request
 * from the arguments and pushes loaded bitmaps and detected face rectangles into faceCropView. The
 * view reports crop rectangle changes, conditions and gesture state back, which update the view
 * model's cropState and enable or disable the controls. cropImage runs CropBitmapCallable on an io
 * thread, then on the main thread saves the result, logs an event, calls onCropResult and
 * publishes a fragment result. Callbacks and the pending subscription are dropped in
 * onDestroyView.
 */
package com.elvalia.facecroplib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.facecrop.binding.FaceCropBinding
import app.ui.binding.ViewBindingDelegate
import bitmaploader.BitmapLoadResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallPurchaseClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallToggleClickListener
import com.google.firebase.crashlytics.internal.AnalyticsLoggerHolder
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.facecroplib.facecropview.CropResult
import com.elvalia.facecroplib.facecropview.GestureState
import com.elvalia.facecroplib.processing.ProcessingBottomSheetFragment
import com.elvalia.facecroplib.state.BitmapCropState
import app.util.disposeIfActive
import app.util.runIfNull
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.cropstate.BitmapCropViewState

class FaceCropFragment : Fragment() {

    private val binding by ViewBindingDelegate<FaceCropBinding>(R.layout.fragment_face_crop)

    /**
     * Null until onActivityCreated creates it, so code outside that method reaches it only through
     * safe calls.
     */
    private var viewModel: FaceCropViewModel? = null
    /**
     * Holds at most one crop subscription; it is disposed before a new crop starts and again in
     * onDestroyView.
     */
    private var faceCropObserver: Disposable? = null

    /**
     * Loaded in onActivityCreated and played on statusText when a crop is refused.
     */
    lateinit var shakeAnimation: Animation

    /**
     * Set by the host and cleared in onDestroyView together with onCropResult, so the host's
     * lambdas are not kept past the view.
     */
    var onCloseCallback: (() -> Unit)? = null
    /**
     * Invoked on the main thread after the bitmap is saved and the event logged, before the
     * fragment result is sent.
     */
    var onCropResult: ((CropResult.Success) -> Unit)? = null

    /**
     * Starts a crop only when the view model's crop conditions equal SUCCESS. The call returns at
     * once and the outcome arrives later on the main thread.
     */
    fun cropImage() {
        if (viewModel?.cropState?.value?.conditions == Conditions.SUCCESS) {

            // Progress is shown before the work is subscribed, and every failure branch below
            // replaces it with ERROR.
            setCropState(BitmapCropState.IN_PROGRESS)

            // Disposing the earlier subscription means a repeated tap cannot deliver a second,
            // stale result.
            faceCropObserver.disposeIfActive()
            // The crop rectangle and current bitmap rectangle are read here on the main thread.
            // Only the callable's work runs on io, and the result is observed on the main thread.
            viewModel?.let { viewModel ->
                faceCropObserver = Single.fromCallable(
                    CropBitmapCallable(
                        binding.faceCropView.cropRectangle,
                        binding.faceCropView.currBitmapRect,
                        viewModel
                    )
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        when (result) {
                            is CropResult.Success -> {
                                // A Success with a null bitmap falls through to the run branch
                                // below and is treated as an error.
                                result.resultBitmap?.run {
                                    // The launch is tied to the fragment's lifecycleScope, so it
                                    // is cancelled if the fragment is destroyed first.
                                    lifecycleScope.launch {
                                        // This is the fragment's context; when the fragment is
                                        // detached the save, log and callbacks are all skipped.
                                        val context = context ?: return@launch

                                        // The bitmap is saved only when a request key was passed
                                        // in; otherwise filePath stays null.
                                        val requestKey =
                                            arguments?.getString("KEY_FACE_CROP_REQUEST_KEY")
                                        val filePath = requestKey?.let {
                                            // The cropped bitmap (this@run) is saved as JPEG, with
                                            // the R.string.directory resource id as the directory.
                                            InternalBitmapSaver(context).saveBitmap(
                                                InternalBitmapSaveRequest(
                                                    bitmap = this@run,
                                                    fileExtension = FileExtension.JPEG,
                                                    directory = R.string.directory
                                                )
                                            )
                                        }

                                        // Feeds the resolution text, for example a 512 by 384 crop
                                        // logs "[512 : 384]". The "failed" label applies only if
                                        // either side equals -1.
                                        val width = result.resultBitmap?.width
                                        val height = result.resultBitmap?.height

                                        // Event logger, if one is installed
                                        AnalyticsLoggerHolder.logger?.logEvent(
                                            bundleOf(
                                                "resolution" to
                                                        if (width == -1 || height == -1)
                                                            "failed"
                                                        else "[${width} : ${height}]"
                                            ),
                                            "face_analysis_applied"
                                        )

                                        // The direct host callback fires before the fragment
                                        // result, so a host using both sees them in that order.
                                        onCropResult?.invoke(result)

                                        // Reads the same key as requestKey, so a result is
                                        // published exactly when a save was attempted.
                                        arguments?.getString("KEY_FACE_CROP_REQUEST_KEY")?.let { key ->
                                            val faceCropResult = Bundle()
                                            faceCropResult.putParcelable(
                                                "KEY_FACE_CROP_RESULT_KEY",
                                                FaceCropFragmentResult.ApplyClicked(filePath)
                                            )
                                            // Delivers the bundle to whatever listener is
                                            // registered under this key in the parent fragment
                                            // manager.
                                            setFragmentResult(
                                                key,
                                                faceCropResult
                                            )
                                        }
                                    }
                                } ?: run {
                                    // Reached only when Success carried no bitmap.
                                    setCropState(BitmapCropState.ERROR)
                                    activity?.run {
                                        Toast.makeText(
                                            this,
                                            R.string.error,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                            is CropResult.RegionDecoderFailed -> {
                                // Region decoder failure, unknown error and a wrong crop rectangle
                                // are all handled alike: ERROR state plus a short toast. The toast
                                // is skipped when no activity is attached, but the state still
                                // changes.
                                setCropState(BitmapCropState.ERROR)
                                activity?.run {
                                    Toast.makeText(
                                        this,
                                        R.string.error,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            is CropResult.UnknownError -> {
                                setCropState(BitmapCropState.ERROR)
                                activity?.run {
                                    Toast.makeText(
                                        this,
                                        R.string.error,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            is CropResult.WrongCropRect -> {
                                setCropState(BitmapCropState.ERROR)
                                activity?.run {
                                    Toast.makeText(
                                        this,
                                        R.string.error,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }, {
                        // Handles an exception thrown by the callable itself, with the same ERROR
                        // state and toast as the failure results.
                        setCropState(BitmapCropState.ERROR)
                        activity?.run {
                            Toast.makeText(
                                this,
                                R.string.error,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            }
        } else {
            // The crop is refused, and the shake on statusText draws attention to the current
            // condition text.
            binding.statusText.startAnimation(shakeAnimation)
        }
    }

    /**
     * Replaces the whole BitmapCropViewState, so any other fields take their defaults.
     * executePendingBindings applies the change at once rather than on the next frame.
     */
    private fun setCropState(state: BitmapCropState) {
        binding.setBitmapCropViewState(BitmapCropViewState(bitmapCropState = state))
        binding.executePendingBindings()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the root focusable in touch mode and gives it focus as soon as it is built.
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }

        return binding.root
    }

    /**
     * Callbacks are cleared and the subscription disposed before super, so no crop result reaches
     * a destroyed view.
     */
    override fun onDestroyView() {
        onCropResult = null
        onCloseCallback = null
        faceCropObserver.disposeIfActive()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the NONE state, so no progress or error shows before a crop is attempted.
        binding.setBitmapCropViewState(BitmapCropViewState(bitmapCropState = BitmapCropState.NONE))
        binding.executePendingBindings()
    }


    /**
     * All wiring happens here rather than in onViewCreated, and it relies on the binding already
     * being inflated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // May be null, in which case the view model gets a null request and no bitmap is loaded.
        val request = arguments?.getParcelable<FaceCropRequest>("KEY_FACE_CROP_REQUEST")
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_animation)


        // Scoped to this fragment, so it survives configuration changes and the child processing
        // sheet can obtain it from its parent.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(FaceCropViewModel::class.java)


        // Copies the crop size in original-bitmap pixels into cropState. Nothing happens while
        // cropState has no value.
        binding.faceCropView.observeCropRectOnOriginalBitmapChanged = { rectF ->
            viewModel?.cropState?.apply {
                value = value?.copy(
                    widthValue = rectF.width(),
                    heightValue = rectF.height(),
                )
            }
        }

        binding.faceCropView.observeConditions = { conditions ->
            viewModel?.conditionsSubject?.onNext(conditions)
        }

        // Both controls work only while no gesture is active, so a crop cannot start in the middle
        // of a drag or pinch.
        binding.faceCropView.onGestureStateChanged = { gestureState ->
            val isEnabled = gestureState == GestureState.IDLE
            binding.container.isEnabled = isEnabled
            binding.cropImage.isEnabled = isEnabled
        }

        savedInstanceState.runIfNull {
            AnalyticsLoggerHolder.logger?.logEvent(null, "face_analysis_started")
        }

        // The request must be set before loadBitmap, which runs only when a request exists.
        viewModel!!.request = request
        request?.run {
            viewModel!!.loadBitmap()
        }

        viewModel!!.apply {
            // Only a successful load changes the view; other load results are ignored here.
            loadState.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is BitmapLoadResult.Success -> {
                        binding.faceCropView.bitmap = result.result.bitmap
                    }
                    else -> Unit
                }
            }

            // Hands the detected faces and their combined square to the view.
            analysisState.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is FaceDetectResult.Success -> {
                        binding.faceCropView.faceList = result.originalFaceRectList
                        binding.faceCropView.faceRect = result.unionFaceSquare
                    }
                    else -> Unit
                }
            }

            // Every cropState change, including the size copies above, is pushed into the binding
            // at once.
            cropState.observe(viewLifecycleOwner) {
                binding.setFaceCropViewState(it!!)
                binding.executePendingBindings()
            }
        }

        binding.previewImage.setOnClickListener(
            PaywallToggleClickListener(this, 1)
        )
        binding.container.setOnClickListener(
            PaywallPurchaseClickListener(this, 1)
        )
        // The crop button has its own listener that receives this fragment, while the other two
        // controls get paywall listeners.
        binding.cropImage.setOnClickListener(
            FaceCropClickListener(this)
        )

        // The processing sheet cannot be dismissed by back or an outside tap. It goes into this
        // fragment's own child manager, since it takes its view model from its parent fragment.
        // A sheet restored with the child manager is kept rather than shown twice.
        if (childFragmentManager.findFragmentByTag("ProcessingBottomSheet") == null) ProcessingBottomSheetFragment().apply {
            isCancelable = false
            show(this@FaceCropFragment.childFragmentManager, "ProcessingBottomSheet")
        }
    }

    companion object
}
