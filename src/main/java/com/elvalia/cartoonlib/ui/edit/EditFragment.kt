/*
 * Runs the cartoon edit screen. onAttach registers a back handler, onCreate builds the two view
 * models from the "EditFragmentBundle" argument and any saved state, onCreateView binds the
 * layout, and onViewCreated connects the view models' flows to observers that drive the keyboard,
 * toolbar, eraser icon and edit view. Results go to the host through the activity's fragment
 * manager under "CartoonLibResultHelper": a Cancel when the user exits or the original bitmap
 * fails to load, or a Paywall holding a snapshot of the current edit state. Code that can run
 * before the view exists checks that binding is initialized first.
 */
package com.elvalia.cartoonlib.ui.edit

import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.core.result.PaywallOrigin
import com.elvalia.cartoonlib.ui.edit.view.editview.EditView
import com.elvalia.cartoonlib.ui.edit.view.keyboard.EditKeyboardView
import com.elvalia.cartoonlib.ui.edit.view.toolbar.EditToolbarView
import com.elvalia.cartoonlib.ui.eraser.EraserResultData
import com.elvalia.cartoonlib.ui.util.collectStateFlow
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.cartoonlib.R.dimen as Dimens
import com.elvalia.cartoonlib.R.layout as LayoutRes
import com.elvalia.cartoonlib.R.id as ResourceIds
import com.elvalia.cartoonlib.R.drawable as DrawableRes
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import edititems.DownloadItem
import com.elvalia.cartoonlib.R.string as StringRes
import app.util.runIfNull
import databinding.EditBinding
import imagesave.ImageSaveResult
import navigation.ExitRequestHandler
import net.elvalia.analyticslib.eventbox.EventBox
import app.network.NetworkUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist.ActionClickListener

class EditFragment :
    Fragment(),
    ExitRequestHandler {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException, which is
     * why onSaveInstanceState checks isInitialized.
     */
    internal lateinit var viewModel: EditViewModel
    internal lateinit var bitmapViewModel: BitmapViewModel
    /**
     * Built lazily, so the helper is only created when a free user first taps the eraser.
     */
    private val rewardedAdHelper by lazy {
        RewardedAdHelperFactory()
    }

    /**
     * Assigned in onCreateView once every required view is found; the back handler and
     * onSaveInstanceState check isInitialized because they can run without a view.
     */
    internal lateinit var binding: EditBinding

    /**
     * Becomes true only in sendCancelResult, and stays true for the rest of this instance.
     */
    private var exitRequested = false

    override fun isExitRequested(): Boolean {
        return exitRequested
    }

    /**
     * Kept as a field so sendCancelResult can turn it off and onHiddenChanged can switch it with
     * the fragment's visibility.
     */
    private var backCallback: OnBackPressedCallback? = null

    companion object {
        const val zero = 0
        /**
         * If the bundle has nothing under "EraserResultHelper", or the value is not
         * EraserResultData, nothing happens; otherwise the interstitial is shown and then the
         * eraser result is stored in the bitmap view model.
         */
        private fun onEraserResult(
            fragment: EditFragment,
            bundle: Bundle,
        ) {
            (bundle.getParcelable<Parcelable>("EraserResultHelper") as? EraserResultData)?.let { eraserResultData ->
                fragment.showInterstitialAd()

                fragment.bitmapViewModel.setEraserResult(eraserResultData)
            }
        }

        /**
         * Logs the exit with the template and category ids, then disables the back callback so
         * later back presses reach other handlers before posting the Cancel result. If the
         * fragment is detached, activity is null and no result is sent.
         */
        private fun sendCancelResult(fragment: EditFragment) {
            val deeplinkData = fragment.viewModel.getDeeplinkData()
            EventBox.logEvent(
                "editExit",
                "tmplId" to deeplinkData.itemId,
                "catId" to deeplinkData.categoryId,
            )
            fragment.exitRequested = true
            fragment.backCallback?.isEnabled = false
            fragment.activity?.supportFragmentManager?.setFragmentResult(
                "CartoonLibResultHelper",
                bundleOf(
                    "CartoonLibResultHelper" to
                        CartoonlibResultData.Cancel(),
                ),
            )
        }

        /**
         * Builds the Paywall result from toonAppData with the live deeplink data, eraser result
         * and edit view data. It reads binding, so it needs the view to exist. Unlike the cancel
         * path, it does not mark an exit or disable the back callback.
         */
        private fun sendPaywallResult(
            fragment: EditFragment,
            paywallOrigin: PaywallOrigin,
        ) {
            val eraserResultData = fragment.bitmapViewModel.eraserResult
            val deeplinkData = fragment.viewModel.getDeeplinkData()
            val editViewData = fragment.binding.editView.getViewData()

            fragment.activity?.supportFragmentManager?.setFragmentResult(
                "CartoonLibResultHelper",
                bundleOf(
                    "CartoonLibResultHelper" to
                        CartoonlibResultData.Paywall(
                            paywallOrigin,
                            fragment.viewModel.toonAppData.copy(
                                deeplinkData = deeplinkData,
                                eraserResultData = eraserResultData,
                                editViewData = editViewData,
                            ),
                        ),
                ),
            )
        }
    }

    // The fragment library built here (1.3) gives view models no creation extras; the application is
    // what later versions give and what the initializer reads
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application) }

    /**
     * Registering here, tied to this fragment as lifecycle owner, lets back presses be handled
     * before the view exists and removes the callback when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        backCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A back press before onCreateView has bound the views cancels at once,
                    // because there is no screen to show the exit dialog over.
                    if (!this@EditFragment::binding.isInitialized) {
                        sendCancelResult(this@EditFragment)
                        return
                    }
                    // Back presses are ignored while the loading overlay is visible.
                    if (binding.mainLoading.visibility == View.VISIBLE) return
                    // The user's choice comes back under the "CartoonlibEditExitDialog" key to the
                    // ExitDialogResultObserver that onViewCreated registers with the same key and
                    // child fragment manager.
                    ActionBottomSheetDialog
                        .ActionBottomSheetLauncher.create(
                            actionBottomSheetData =
                                ActionBottomSheetData(
                                    requestKey = "CartoonlibEditExitDialog",
                                    titleTextResId = StringRes.commonlib_exit_dialog_title,
                                    subTitleTextResId = StringRes.commonlib_exit_dialog_subtitle,
                                    primaryBtnTextResId = StringRes.commonlib_exit_dialog_primary_btn,
                                    isNativeAdEnabled = true,
                                    secondaryBtnTextResId = StringRes.commonlib_exit_dialog_secondary_btn,
                                ),
                        ).show(childFragmentManager, "CartoonlibEditExitDialog")
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            this@EditFragment,
            backCallback!!,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is required: if it is missing, the non-null assertion throws before any
        // view model exists.
        val homeFragmentData = requireArguments().getParcelable<EditFragmentData>("EditFragmentBundle")!!

        // Both factories are scoped to this fragment and receive savedInstanceState so their
        // initializers can restore from it after recreation.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer(EditViewModelInitializer(homeFragmentData, savedInstanceState))
            },
        )[EditViewModel::class.java]

        bitmapViewModel = ViewModelProvider(
            this,
            viewModelFactory {
                initializer(BitmapViewModel.initializer(homeFragmentData, savedInstanceState))
            },
        )[BitmapViewModel::class.java]
        EventBox.flush()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutRes.cartoonlib_fragment_edit, container, false)
        // Each lookup is cast as nullable, so a missing view becomes null and is reported below
        // rather than failing at the cast.
        val editView = ComponentUtils.findChildViewById(ResourceIds.editView, view) as EditView?
        val editViewHolder = ComponentUtils.findChildViewById(ResourceIds.editViewHolder, view) as CardView?
        val imgEraser = ComponentUtils.findChildViewById(ResourceIds.imgEraser, view) as AppCompatImageView?
        val imgWatermark = ComponentUtils.findChildViewById(ResourceIds.imgWatermark, view) as AppCompatImageView?
        val keyboardView = ComponentUtils.findChildViewById(ResourceIds.keyboardView, view) as EditKeyboardView?
        val mainLoading = ComponentUtils.findChildViewById(ResourceIds.mainLoading, view) as LinearLayout?
        val toolbar = ComponentUtils.findChildViewById(ResourceIds.toolbar, view) as EditToolbarView?
        return if (editView == null ||
            editViewHolder == null ||
            imgEraser == null ||
            imgWatermark == null ||
            keyboardView == null ||
            mainLoading == null ||
            toolbar == null
        ) {
            // Report the first view that could not be found
            val missingId = when {
                // The branches follow the same order as the null check, so the first missing view
                // in that order is the one reported.
                editView == null -> ResourceIds.editView
                editViewHolder == null -> ResourceIds.editViewHolder
                imgEraser == null -> ResourceIds.imgEraser
                imgWatermark == null -> ResourceIds.imgWatermark
                keyboardView == null -> ResourceIds.keyboardView
                mainLoading == null -> ResourceIds.mainLoading
                else -> ResourceIds.toolbar
            }
            // getResourceName gives the full name (package:id/name), so the message identifies the
            // missing view in the layout.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                missingId
            )))
        } else {
            // The root must be a ConstraintLayout or the cast throws. editViewHolder is checked
            // above but is not stored in the binding.
            binding =
                EditBinding(view as ConstraintLayout, editView, imgEraser, imgWatermark, keyboardView, mainLoading, toolbar)
            // Grab the root view
            binding.root.apply {
                // Making the root focusable in touch mode lets it take focus when the screen
                // opens.
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While the fragment is hidden, its back handler is off and back presses go to other
        // handlers. Showing it again turns the handler back on, even after sendCancelResult turned
        // it off.
        backCallback?.isEnabled = hidden.not()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving can happen before the view or view models exist, so the snapshot is written only
        // when all three are ready. It holds the same data the paywall result carries.
        if (::viewModel.isInitialized && ::bitmapViewModel.isInitialized && ::binding.isInitialized) {
            outState.putParcelable(
                "toonAppDataKey",
                viewModel.toonAppData.copy(
                    deeplinkData = viewModel.getDeeplinkData(),
                    eraserResultData = bitmapViewModel.eraserResult,
                    editViewData = binding.editView.getViewData(),
                ),
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both item sizes come from the full screen width, minus two margins per column, divided
        // by the column count, using integer division. For example, with a width of 1080 and a
        // margin of 4, size is (1080-40)/5 = 208 and itemSize is (1080-64)/8 = 127. The grid
        // height is then 335 plus the tab height, and the keyboard's minimum height adds
        // margin_16dp on top.
        val gridHeight =
            with(binding.keyboardView) {
                val size =
                    (Resources.getSystem().displayMetrics.widthPixels - (resources.getDimensionPixelSize(Dimens.cartoonlib_item_margin) * 2 * 5)) / 5
                val margin = resources.getDimensionPixelSize(Dimens.cartoonlib_item_margin) * 2 * 8
                val padding = 0
                val itemSize = (Resources.getSystem().displayMetrics.widthPixels - (margin + padding)) / 8
                (itemSize + size + resources.getDimensionPixelSize(Dimens.cartoonlib_tab_height))
            }
        binding.keyboardView.minimumHeight =
            gridHeight + binding.keyboardView.resources.getDimensionPixelSize(Dimens.margin_16dp)

        binding.keyboardView.setFragmentManager(childFragmentManager)
        binding.imgWatermark.setImageResource(viewModel.toonAppData.watermarkData.watermarkRemoveRes)

        // Only on a fresh start, not after recreation: an offline device is sent straight to the
        // paywall with the EditOpen origin.
        savedInstanceState.runIfNull {
            if (!NetworkUtils.isOnline(requireContext().applicationContext)) {
                sendPaywallResult(this, PaywallOrigin.EditOpen)
            }
        }

        collectStateFlow(viewModel.pageStateFlow, KeyboardStateObserver(this))

        // The flow's value is cast without a runtime check to the download result type that
        // DownloadResultObserver accepts.
        collectStateFlow(viewModel.selectedSplitItemFlow) { selectedSplitItem ->
            @Suppress("UNCHECKED_CAST")
            DownloadResultObserver(this).invoke(selectedSplitItem as DownloadResult<DownloadItem<BaseDrawData>>?)
        }

        collectStateFlow(viewModel.itemStatusFlow) { itemStatus ->
            binding.toolbar.setToolbarData(itemStatus)
            // Non-pro items show the gray eraser icon. The click handler below checks the same
            // isPro flag.
            binding.imgEraser.setImageResource(
                if (!itemStatus.isPro) {
                    DrawableRes.cartoonlib_ic_erase_gray
                } else {
                    DrawableRes.cartoonlib_ic_erase
                },
            )
        }

        collectStateFlow(viewModel.focusedItemIdFlow, RewardedTriggerObserver(this))

        // A loaded original bitmap goes into the edit view, and a failed load cancels the whole
        // screen. Any other state is ignored.
        collectStateFlow(
            bitmapViewModel.orgBitmapStateFlow,
            action = { imageSaveResult ->
                when (imageSaveResult) {
                    is ImageSaveResult.Success -> {
                        binding.editView.setOrgBitmap(imageSaveResult.bitmap)
                    }
                    is ImageSaveResult.Failure -> {
                        sendCancelResult(this)
                    }
                    else -> {
                        // no-op
                    }
                }
            },
        )

        collectStateFlow(bitmapViewModel.editStateFlow, BitmapLoadStateObserver(this))

        // Scoped to viewLifecycleOwner, so the listener goes away with the view and is set up
        // again when the view is recreated.
        parentFragmentManager.setFragmentResultListener(
            "EraserResultHelper",
            viewLifecycleOwner,
        ) { _: String, bundle: Bundle ->
            onEraserResult(this@EditFragment, bundle)
        }

        ActionBottomSheetDialog.ActionBottomSheetLauncher.registerResultListener(
            "CartoonlibEditExitDialog",
            childFragmentManager,
            viewLifecycleOwner,
            ExitDialogResultObserver(this),
        )

        // Each toolbar callback is its own action object that holds this fragment.
        with(binding.toolbar) {
            onBackClick = BackPressAction(this@EditFragment)
            onApplyClick = ApplyClickAction(this@EditFragment)
            onProClick = EditToolbarPaywallAction(this@EditFragment)
        }

        binding.editView.onRemoveClick = EditWatermarkPaywallAction(this)
        binding.imgEraser.setOnClickListener {
            // The pro flag is read when the tap happens. For a free item the tap is logged and the
            // rewarded ad runs first, and the same ActionClickListener runs from the ad helper's
            // callback instead of directly.
            if (!viewModel.itemStatusFlow.value.isPro) {
                CartoonLibAnalyticHelper.logEditFunctionFreeClickEvent(
                    editItem = EditItem.Eraser,
                    deeplinkData = viewModel.getDeeplinkData(),
                )
                rewardedAdHelper.show(requireContext()) { ActionClickListener(this@EditFragment, 1).onClick(it) }
            } else {
                ActionClickListener(this@EditFragment, 1).onClick(it)
            }
        }
    }

    /**
     * These instance wrappers let the package's observers and actions call the companion helpers
     * without passing the fragment.
     */
    internal fun sendCancelResult() = sendCancelResult(this)

    internal fun sendPaywallResult(paywallOrigin: PaywallOrigin) = sendPaywallResult(this, paywallOrigin)

    internal fun onApplyClicked() = ApplyClickAction(this).invoke()

    /**
     * Does nothing when interstitials are disabled for this data or the fragment has no activity.
     * It throws if AdManagerHolder has no adManager.
     */
    fun showInterstitialAd() {
        if (viewModel.toonAppData.interAdEnabled) {
            activity?.let { activity ->
                val adManager = AdManagerHolder.adManager
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adManager.showInterstitial(activity, null)
            }
        }
    }
}
