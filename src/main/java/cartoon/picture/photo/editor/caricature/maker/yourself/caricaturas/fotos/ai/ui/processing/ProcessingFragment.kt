/*
 * Shows a progress screen while a view model runs a request for a chosen image and item. On
 * success it opens an edit screen, and on failure it shows a toast and leaves. onActivityCreated
 * reads a parcelable bundle from the arguments and hooks up an activity-scoped PromoteViewModel,
 * whose purchase and close events re-emit the last progress. It then observes the download view
 * model's progress and preview, and starts the request only after that. The isLoadingActive flag
 * decides whether progress updates may navigate, and the Handler's delayed re-emits are cleared in
 * onDestroyView.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ViewBindingDelegate
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import app.databinding2.ProcessingBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaEditFragmentData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.miletia.MileTiaDownloadViewModel
import dagger.hilt.android.AndroidEntryPoint
import progress.ProcessingCallbacks
import progress.ProcessingProgress
import app.events.PromoteViewModel
import app.network.NetworkUtils

@AndroidEntryPoint
class ProcessingFragment : Hilt_ProcessingFragment() {

    private val bindingDelegate: ViewBindingDelegate<ProcessingBinding> = ViewBindingDelegate(R.layout.fragment_processing)
    val binding: ProcessingBinding by bindingDelegate

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment. Its posted
     * runnables are dropped in onDestroyView.
     */
    private val handler: Handler = Handler()

    /**
     * Gates navigation in the progress observer: while it is false, progress is still bound but
     * nothing navigates. It is set back to true just before a re-emit.
     */
    @Volatile
    var isLoadingActive: Boolean = true

    val viewModel: MileTiaDownloadViewModel by viewModels()

    /**
     * Stays null when no bundle arrives, since it is only set after the arguments check.
     */
    private var promoteViewModel: PromoteViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The delegate builds the binding from the processing layout, and its root becomes the
        // fragment's view.
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no bundle under this key, the screen leaves at once: no observers are registered
        // and no request starts.
        val fragmentBundle: ProcessingFragmentBundle? =
            arguments?.getParcelable<ProcessingFragmentBundle>("KEY_FRAGMENT_BUNDLE")

        if (fragmentBundle == null) {
            goBack()
        } else {
            // Scoping to the activity shares this instance with other screens of that activity.
            // Its promote state is reset to IDLE on entry.
            promoteViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
                .get(PromoteViewModel::class.java)
                .also {
                    it.setPromoteState(PromoteState.IDLE)

                    // Acts only on a fresh purchase while this fragment is on top. It resets the
                    // view state and clears the purchase result so a later re-delivery does not
                    // repeat the work, then re-emits progress after 250 ms.
                    it.purchaseResultView.observe(
                        viewLifecycleOwner,
                        Observer { purchaseResult ->
                            if (purchaseResult?.isPurchasedNow == true &&
                                getCurrentFragment() is ProcessingFragment) {

                                binding.viewState = ProcessingViewState()
                                binding.executePendingBindings()

                                it.resetPurchaseResult()
                                it.setPromoteState(PromoteState.IDLE)

                                //small delay before posting the callback
                                handler.postDelayed(
                                    {
                                        isLoadingActive = true

                                        val newValue = viewModel.stateLiveData.value
                                        val oldProcessingProgress = newValue?.processingProgress

                                        // Wrap the last progress in a fresh ProcessingCallbacks so
                                        // the stateLiveData observer runs again and acts on it now
                                        // that isLoadingActive is true.
                                        viewModel.stateLiveData.value =
                                            oldProcessingProgress?.let { progress -> ProcessingCallbacks(progress) }
                                    },
                                    250
                                )
                            }
                        }
                    )

                    // When the promo closes while the device is offline, the last progress is
                    // re-emitted after 250 ms. When online, nothing is re-emitted here.
                    it.promoteStateView.observe(
                        viewLifecycleOwner,
                        Observer { promoteState ->
                            if (promoteState == PromoteState.PROMOTE_PURCHASE_CLOSED) {
                                it.setPromoteState(PromoteState.IDLE)

                                context?.let { context ->
                                    if (!NetworkUtils.isOnline(context)) {
                                        //small delay before posting the callback
                                        handler.postDelayed(
                                            {
                                                isLoadingActive = true

                                                val newValue = viewModel.stateLiveData.value
                                                val oldProcessingProgress = newValue?.processingProgress

                                                viewModel.stateLiveData.value =
                                                    oldProcessingProgress?.let { progress -> ProcessingCallbacks(progress) }
                                            },
                                            250
                                        )
                                    }
                                }
                            }
                        }
                    )
                }

            // Progress is bound to the view before the isLoadingActive check, so the UI stays
            // current even when navigation is skipped.
            viewModel.stateLiveData.observe(
                viewLifecycleOwner,
                Observer { processingCallbacks ->
                    binding.progress = processingCallbacks

                    // Applies the new progress to the views now instead of on the next frame.
                    binding.executePendingBindings()

                    // While isLoadingActive is false the binding still shows progress, but no
                    // navigation or toast happens.
                    if (!isLoadingActive) {
                        return@Observer
                    }

                    // Idle leaves the screen, Running waits, Success opens the edit screen, and
                    // Failure shows a toast and leaves.
                    when (val processingProgress = processingCallbacks.processingProgress) {
                        is ProcessingProgress.Idle -> {
                            goBack()
                        }
                        is ProcessingProgress.Running -> Unit
                        is ProcessingProgress.Success -> {
                            val currentViewModel = viewModel

                            // Logged with a null first argument before navigating.
                            eventProvider.logEvent(null, "edit_screen_opened")

                            // The back stack is popped to its root before the edit screen is
                            // pushed.
                            popToRoot()

                            // The image path comes from the arguments, but the item id and
                            // downloaded path come from the view model, not the bundle.
                            val editFragmentData = MileTiaEditFragmentData(
                                fragmentBundle.originalBitmapPath,
                                currentViewModel.selectedItemId,
                                currentViewModel.downloadedPath
                            )

                            pushFragment(MileTiaEditFragment().also {
                                it.arguments = Bundle().also {
                                    it.putParcelable(
                                        "KEY_BUNDLE_EDIT_FRAGMENT_DATA",
                                        editFragmentData
                                    )
                                }
                            })
                        }
                        is ProcessingProgress.Failure -> {
                            // The toast is shown only while a context is attached. goBack runs
                            // either way.
                            context?.let {
                                Toast
                                    .makeText(
                                        it,
                                        processingCallbacks.errorMessage(it),
                                        Toast.LENGTH_SHORT
                                    )
                                    .show()
                            }

                            goBack()
                        }
                    }
                }
            )

            viewModel.resultState.observe(
                viewLifecycleOwner,
                Observer {
                    // A null result is ignored. Otherwise its preview bitmap is drawn in the
                    // processing view.
                    if (it == null) {
                        return@Observer
                    }

                    binding.processingView.setBitmap(it.previewBitmap)
                }
            )

            val currentViewModel = viewModel
            // Started after every observer above is registered, so they are in place before any
            // result arrives.
            currentViewModel.makeMileTiaRequest(
                fragmentBundle.originalBitmapPath,
                fragmentBundle.selectedItemId
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts each view with a fresh view state. Tapping the content layout or the dim overlay
        // also leaves via goBack.
        binding.viewState = ProcessingViewState()
        binding.executePendingBindings()

        binding.contentLayout.setOnClickListener {
            goBack()
        }
        binding.dimOverlay.setOnClickListener {
            goBack()
        }
    }

    override fun onDestroyView() {
        // A null token removes every pending runnable, so a delayed re-emit cannot touch the
        // binding after the view is gone.
        handler.removeCallbacksAndMessages(null)

        super.onDestroyView()
    }

    companion object
}
