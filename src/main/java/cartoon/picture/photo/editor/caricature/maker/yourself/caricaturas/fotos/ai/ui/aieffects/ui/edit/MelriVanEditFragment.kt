/*
 * Runs the AI-effects edit screen. It reads a parcelable request from its arguments, builds the
 * view model from it, and renders three LiveData streams: the filter list and image state, the
 * processing progress, and one-shot events. User actions go back to the parent fragment as
 * parcelable results under the request's key. The toolbar back arrow, the system back press and
 * the progress-card cancel all share one rule: with an empty filter list BackClicked is sent at
 * once; otherwise back presses and the arrow ask for confirmation through a child dialog. Every
 * child dialog replies on a single request key and is told apart by its dialogKey. onCreate must
 * run before onViewCreated and replaceMedia, since both use the lateinit view model.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialog
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialogRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialogResult
import coil.load
import app.databinding2.ListProgressBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import app.click.FragmentResultAdapter
import viewutils.hide
import viewutils.show

class MelriVanEditFragment : Fragment() {

    /**
     * Assigned only in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MelriVanEditFragmentViewModel

    /**
     * Set to true right before each BackClicked result is sent, on all five paths that send it.
     */
    var resultSent = false
    /**
     * Created and registered in onViewCreated. It is switched off when the fragment is hidden or
     * once BackClicked has been sent, so later back presses reach the dispatcher's other handlers.
     */
    var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Lives as long as the fragment rather than its view, so a recreated view reuses the same
     * instance. Its item list is replaced wholesale on every edit state.
     */
    val adapter = MelriVanListAdapter()

    // The fragment library built here (1.3) gives view models no creation extras; the application is
    // what later versions give and what the initializer reads
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application) }

    /**
     * Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // The request argument is required; the !! throws a NullPointerException when the bundle
        // or the parcelable is missing.
        super.onCreate(savedInstanceState)

        // Get request from arguments
        val request: MelriVanEditFragmentRequest =
            arguments?.getParcelable<MelriVanEditFragmentRequest>(AI_EFFECT_EDIT_FRAGMENT_BUNDLE_REQUEST_KEY)!!

        // Create ViewModel
        val initializer = MelriVanEditFragmentViewModel.getInitializer(request)
        // Factory.from wraps the single initializer. Because the provider is scoped to this
        // fragment's ViewModelStore, get returns the existing instance after a configuration
        // change, and the initializer runs only on first creation.
        val viewModelsFactory = ViewModelProvider.Factory.from(ViewModelInitializer(MelriVanEditFragmentViewModel::class.java, initializer))
        // After this call the view model is ready for onViewCreated's observers and for
        // replaceMedia.
        viewModel = ViewModelProvider(this, viewModelsFactory).get(MelriVanEditFragmentViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, so no container layout params are applied at
        // inflation. onViewCreated binds the returned view again to reach its children.
        return ListProgressBinding.bind(layoutInflater.inflate(R.layout.fragment_ai_effects_edit, null, false)).rootView
    }

    /**
     * Called on show/hide transactions. Hiding disables the back callback so a visible sibling
     * gets back presses, and showing turns it back on.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // If the fragment is hidden,
        // disable OnBackPressedCallback to not handle any events
        backPressedCallback?.isEnabled = hidden.not()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add OnBackPressedCallback
        backPressedCallback = object : OnBackPressedCallback(true) {

            // With no filters there is nothing to lose, so the screen closes straight away.
            // Otherwise the exit dialog opens, and its answer arrives through the DIALOG_EXIT
            // branch of the child result listener below.
            override fun handleOnBackPressed() {
                // The same empty-list check guards the back arrow and the progress cancel button
                // too.
                if (viewModel.isFilterListEmpty()) {
                    resultSent = true
                    backPressedCallback?.isEnabled = false
                    sendResult(MelriVanEditFragmentResult.BackClicked)
                } else {
                    val request = MelriVanDefaultDialogRequest(
                        dialogKey = DIALOG_EXIT,
                        titleResId = R.string.ai_effects_dialog_exit_title,
                        descriptionResId = R.string.ai_effects_dialog_exit_subtitle,
                        primaryActionResId = R.string.ai_effects_dialog_exit_action_primary,
                        isCancellable = true,
                        secondaryActionResId = R.string.ai_effects_dialog_exit_action_secondary,
                    )
                    // The dialog receives its request through arguments under the shared helper
                    // key. Its tag equals its dialogKey.
                    MelriVanDefaultDialog()
                        .apply {
                            arguments = Bundle().apply {
                                putParcelable(AI_EFFECT_DEFAULT_DIALOG_HELPER_REQUEST_KEY, request)
                            }
                        }
                        .show(childFragmentManager, DIALOG_EXIT)
                }
            }
        }
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // each new view registers a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)

        // This binds the view returned by onCreateView; the progress card is a nested binding
        // inside it.
        val binding = ListProgressBinding.bind(view)
        val bindingProgressCard = binding.progressCard

        // Assign data to views
        bindingProgressCard.textViewBoosterTitle.text =
            getString(R.string.ai_effects_progress_booster_title, getString(R.string.app_name))

        // Assign listeners to views
        val compareTouchListener = MelriVanLongPressFadeListener(binding)
        // Both listeners get the whole binding. Once a touch listener is set, its onTouch return
        // value decides whether the view's own handling, and so the long click, still runs.
        binding.imageView.setOnLongClickListener(compareTouchListener)
        binding.imageView.setOnTouchListener(MelriVanTouchFadeListener(binding))

        // Add FragmentResultListeners
        childFragmentManager.setFragmentResultListener(
            AI_EFFECT_DEFAULT_DIALOG_HELPER_REQUEST_KEY,
            viewLifecycleOwner,
            FragmentResultAdapter { result: MelriVanDefaultDialogResult ->
                when (result.dialogKey) {
                    // The failure and connection dialogs share one handling. Primary retries in
                    // the fragment's lifecycleScope, which outlives the view. Secondary or a
                    // dismissal closes the screen only when no filters exist; otherwise the user
                    // stays with the results already loaded.
                    DIALOG_FAILED,
                    DIALOG_CONNECTION_ERROR -> {
                        // Any other result type for these keys is ignored.
                        if (result is MelriVanDefaultDialogResult.Primary) {
                            // Retry clicked
                            lifecycleScope.launch { viewModel.retry() }
                        } else if (result is MelriVanDefaultDialogResult.Secondary || result is MelriVanDefaultDialogResult.Outside) {
                            // Cancel clicked or dialog dismissed
                            // Finalize fragment
                            if (viewModel.isFilterListEmpty()) {
                                resultSent = true
                                backPressedCallback?.isEnabled = false
                                sendResult(MelriVanEditFragmentResult.BackClicked)
                            } else {
                                // DO NOTHING
                            }
                        }
                    }

                    // Only Primary leaves the screen. Outside and Secondary keep the user editing,
                    // with the back callback still enabled.
                    DIALOG_EXIT -> {
                        if (result is MelriVanDefaultDialogResult.Outside) {
                            // DO NOTHING
                        } else if (result is MelriVanDefaultDialogResult.Primary) {
                            // OK clicked, finalize fragment
                            resultSent = true
                            // Disabling the callback before sending stops another back press from
                            // opening a second exit dialog while the parent handles the result.
                            backPressedCallback?.isEnabled = false
                            sendResult(MelriVanEditFragmentResult.BackClicked)
                        } else if (result is MelriVanDefaultDialogResult.Secondary) {
                            // DO NOTHING
                        }
                    }
                }
            }
        )

        // Add observers for LiveData
        viewModel.editStateData.observe(viewLifecycleOwner) { state ->
            adapter.items.clear()
            // The list is fully replaced and rebound with notifyDataSetChanged, so no item
            // animations or diffs are produced.
            adapter.items.addAll(state.items)
            adapter.notifyDataSetChanged()

            (binding.imageView.layoutParams as ConstraintLayout.LayoutParams)
                .also { imageViewLayoutParams ->
                    state.selectedImageRatio?.also { imageViewLayoutParams.dimensionRatio = it }
                    // Reassigning the params requests a new layout, so a changed dimensionRatio
                    // takes effect. A null ratio leaves the previous one in place.
                    binding.imageView.layoutParams = imageViewLayoutParams
                }
            (binding.imageViewOriginalDiff.layoutParams as ConstraintLayout.LayoutParams)
                .also { uiImageViewOriginalDiffLayoutParams ->
                    state.selectedImageRatio?.also { uiImageViewOriginalDiffLayoutParams.dimensionRatio = it }
                    binding.imageViewOriginalDiff.layoutParams = uiImageViewOriginalDiffLayoutParams
                }
            // The main image shows the filtered result when one exists and falls back to the
            // original. The diff view always shows the original, for side-by-side comparison.
            binding.imageView.load(state.appliedFilterImagePath ?: state.selectedImagePath)
            binding.imageViewOriginalDiff.load(state.selectedImagePath)

            // Apply button is enabled only when an edited image exists
            state.appliedFilterImagePath
                ?.also {
                    // An applied result path makes the Apply button clickable and fully opaque.
                    binding.textViewApply.isClickable = true
                    binding.textViewApply.isEnabled = true
                    binding.textViewApply.alpha = 1.0f
                }
                ?: run {
                    // Without a result the button is disabled and dimmed to 0.3 alpha.
                    binding.textViewApply.isClickable = false
                    binding.textViewApply.isEnabled = false
                    binding.textViewApply.alpha = 0.3f
                }

            lifecycleScope.launch {
                // The 200 ms wait gives the list time to lay out the new items before scrolling.
                // The coroutine runs in the fragment's scope, not the view's.
                delay(200)
                with(state.items.indexOfFirst { it.isSelected }) {
                    // indexOfFirst gives -1 when nothing is selected, and that case is skipped, as
                    // is index 0. For example, a selected item at index 5 scrolls to position 5.
                    if (this>0) binding.recyclerViewList.smoothScrollToPosition(this)
                }
            }
        }
        // Edit Imageview Corner
        binding.imageView.shapeAppearanceModel =
            binding.imageView.shapeAppearanceModel
                    .toBuilder()
                    .setAllCornerSizes(
                        resources.getDimension(R.dimen.ai_effect_image_corner_radius)
                    )
                    .build()
        // Edit Orginal view Corner
        binding.imageViewOriginalDiff.shapeAppearanceModel =
            binding.imageViewOriginalDiff.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(
                    resources.getDimension(R.dimen.ai_effect_image_corner_radius)
                )
                .build()

        // Each processing state maps to one progress card state and, for errors, to one dialog.
        viewModel.processingStateData.observe(viewLifecycleOwner
        ) { result ->
            val progressCardView = binding.progressCard.rootView

            when (result) {
                is EditState.ErrorState -> {
                    progressCardView.hide()
                    // The error is consumed by writing IdleState back before the dialog is shown.
                    viewModel.processingState.value = EditState.IdleState()

                    // Show error dialog according to error type
                    when (result) {
                        is EditState.ErrorState.UnknownError -> {
                            // Show error dialog
                            val request = MelriVanDefaultDialogRequest(
                                dialogKey = DIALOG_FAILED,
                                titleResId = R.string.ai_effects_dialog_failed_title,
                                descriptionResId = R.string.ai_effects_dialog_failed_subtitle,
                                primaryActionResId = R.string.ai_effects_dialog_failed_action_primary,
                                isCancellable = true,
                                secondaryActionResId = R.string.ai_effects_dialog_failed_action_secondary,
                            )
                            // Shown with tag DIALOG_FAILED. Its answer is handled by the shared
                            // branch in the child result listener.
                            MelriVanDefaultDialog()
                                .apply {
                                    arguments = Bundle().apply {
                                        putParcelable(AI_EFFECT_DEFAULT_DIALOG_HELPER_REQUEST_KEY, request)
                                    }
                                }
                                .show(childFragmentManager, DIALOG_FAILED)
                        }

                        is EditState.ErrorState.NetworkError -> {
                            // Show error dialog
                            val request = MelriVanDefaultDialogRequest(
                                dialogKey = DIALOG_CONNECTION_ERROR,
                                titleResId = R.string.ai_effects_dialog_connection_error_title,
                                descriptionResId = R.string.ai_effects_dialog_connection_error_subtitle,
                                primaryActionResId = R.string.ai_effects_dialog_connection_error_action_primary,
                                isCancellable = true,
                                secondaryActionResId = R.string.ai_effects_dialog_connection_error_action_secondary,
                            )
                            // Same pattern as the failure dialog, but keyed
                            // DIALOG_CONNECTION_ERROR, so retry and cancel behave identically.
                            MelriVanDefaultDialog()
                                .apply {
                                    arguments = Bundle().apply {
                                        putParcelable(AI_EFFECT_DEFAULT_DIALOG_HELPER_REQUEST_KEY, request)
                                    }
                                }
                                .show(childFragmentManager, DIALOG_CONNECTION_ERROR)
                        }
                    }
                }

                is EditState.IdleState -> {
                    // Idle only hides the card and leaves the dialogs alone.
                    progressCardView.hide()
                }

                is EditState.LoadingState -> {
                    // Show progress card
                    progressCardView.show()
                    with(binding.progressCard.progressView) {
                        // The true argument animates the progress to the new value.
                        setProgress(result.progress, true)
                    }
                    // isInvisible keeps the views' space, so the card's layout does not shift when
                    // cancel or the boost card toggle. The boost card is hidden for pro users.
                    binding.progressCard.textViewProgressCancel.isInvisible = !result.showCancel
                    binding.progressCard.layoutBoostCard.let { view ->
                        view.isInvisible = result.isUserPro
                    }
                }

                is EditState.SuccessState -> {
                    // Reset processing state
                    viewModel.processingState.value = EditState.IdleState()
                    // Success also resets the state to Idle. The new image itself arrives through
                    // the edit state observer.
                    progressCardView.hide()
                }
            }
        }

        // FilterSelected is treated as one-shot: it is reset to Dismissed before ProRequired with
        // the chosen filterId goes to the parent.
        viewModel.eventStateData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is EditEvent.Dismissed -> Unit
                is EditEvent.FilterSelected -> {
                    // Reset event state
                    viewModel.eventState.value = EditEvent.Dismissed
                    // Send result
                    sendResult(
                        MelriVanEditFragmentResult.ProRequired(event.filterId)
                    )
                }
            }
        }

        // Add listeners
        binding.imageViewBack.setOnClickListener {
            // Identical to the system back press: close at once with no filters, otherwise confirm
            // through DIALOG_EXIT.
            if (viewModel.isFilterListEmpty()) {
                resultSent = true
                backPressedCallback?.isEnabled = false
                sendResult(MelriVanEditFragmentResult.BackClicked)
            } else {
                val request = MelriVanDefaultDialogRequest(
                    dialogKey = DIALOG_EXIT,
                    titleResId = R.string.ai_effects_dialog_exit_title,
                    descriptionResId = R.string.ai_effects_dialog_exit_subtitle,
                    primaryActionResId = R.string.ai_effects_dialog_exit_action_primary,
                    isCancellable = true,
                    secondaryActionResId = R.string.ai_effects_dialog_exit_action_secondary,
                )
                // The dialog's answer returns through the child result listener registered above.
                MelriVanDefaultDialog()
                    .apply {
                        arguments = Bundle().apply {
                            putParcelable(AI_EFFECT_DEFAULT_DIALOG_HELPER_REQUEST_KEY, request)
                        }
                    }
                    .show(childFragmentManager, DIALOG_EXIT)
            }
        }

        // Sent without disabling the back callback or setting resultSent, so the screen stays
        // live.
        binding.imageViewSelectMedia.setOnClickListener {
            sendResult(MelriVanEditFragmentResult.ReplaceMediaClicked)
        }

        binding.textViewApply.setOnClickListener {
            // Apply clicked
            lifecycleScope.launch {
                // This is a suspend call. A null path sends nothing, so tapping Apply has no
                // visible effect in that case.
                viewModel.getAppliedResultFilePath()
                    ?.also { appliedImagePath ->
                        // Send result back
                        sendResult(
                            MelriVanEditFragmentResult.ApplyClicked(appliedImagePath)
                        )
                    }
            }
        }

        // The analytics event is logged before branching, so it records every cancel tap.
        bindingProgressCard.textViewProgressCancel.setOnClickListener {
            // Both maps are empty, so the event carries only its name.
            EventBox.logEventRequest(EventRequest("ai_effect_progress_cancel", emptyMap(), emptyMap()))
            // With no filters, cancelling leaves the screen. Otherwise the running work stops and
            // the user stays on the current results.
            when (viewModel.isFilterListEmpty()) {
                true -> {
                    resultSent = true
                    backPressedCallback?.isEnabled = false
                    sendResult(MelriVanEditFragmentResult.BackClicked)
                }
                else -> {
                    // Stop the running work and reset the progress state
                    // A null job is skipped. cancel(null) uses the default cancellation cause.
                    viewModel.loadJob?.cancel(null)
                    viewModel.progressJob?.cancel(null)
                    // Publishing Idle after both jobs are cancelled resets the progress
                    // state.
                    viewModel.processingState.value = EditState.IdleState()
                }
            }
        }

        // Logs the boost tap and hands the upgrade flow to the parent. A new result instance is
        // created on each tap.
        bindingProgressCard.layoutBoostCard.setOnClickListener {
            EventBox.logEventRequest(EventRequest("ai_effect_boost_clicked", emptyMap(), emptyMap()))
            sendResult(MelriVanEditFragmentResult.ProBoostClicked())
        }

        // Add the observer (custom adapter) for RecyclerView
        adapter.onItemClick = { item: FilterItem ->
            viewModel.selectFilter(item.filter.filterId)
        }
        // Tapping an item forwards its filter id to the view model. The edit and processing
        // observers then reflect the outcome.
        binding.recyclerViewList.adapter = adapter
    }

    /**
     * Entry point for the host to swap the source image. It runs in the fragment's lifecycleScope,
     * so the work is cancelled when the fragment is destroyed.
     */
    fun replaceMedia(selectedImagePath: String) {
        lifecycleScope.launch { viewModel.replaceMedia(selectedImagePath) }
    }

    /**
     * Re-reads the request from arguments on each call, so it throws if the arguments were
     * cleared. The result is wrapped under AI_EFFECT_EDIT_FRAGMENT_RESULT_BUNDLE_KEY and posted on
     * this fragment's FragmentManager under the caller's requestKey. A result set before any
     * listener consumes it replaces the earlier one.
     */
    fun sendResult(result: MelriVanEditFragmentResult) {
        val request: MelriVanEditFragmentRequest =
            arguments?.getParcelable<MelriVanEditFragmentRequest>(AI_EFFECT_EDIT_FRAGMENT_BUNDLE_REQUEST_KEY)!!
        setFragmentResult(
            request.requestKey,
            Bundle().apply { putParcelable(AI_EFFECT_EDIT_FRAGMENT_RESULT_BUNDLE_KEY, result) }
        )
    }

    /**
     * The dialog constants serve both as fragment tags and as the dialogKey values compared in the
     * child result listener.
     */
    companion object {
        const val AI_EFFECT_EDIT_FRAGMENT_BUNDLE_REQUEST_KEY = "AI_EFFECT_EDIT_FRAGMENT_BUNDLE_REQUEST_KEY"
        const val AI_EFFECT_EDIT_FRAGMENT_RESULT_BUNDLE_KEY = "AI_EFFECT_EDIT_FRAGMENT_RESULT_BUNDLE_KEY"
        /**
         * Used twice: as the argument key carrying a dialog request and as the child
         * FragmentManager key that dialog results come back on.
         */
        const val AI_EFFECT_DEFAULT_DIALOG_HELPER_REQUEST_KEY = "MelriVanDefaultDialogHelper"
        const val DIALOG_EXIT = "MelriVanExitDialog"
        const val DIALOG_FAILED = "MelriVanFailedDialog"
        const val DIALOG_CONNECTION_ERROR = "MelriVanInternetConnectionDialog"
    }
}
