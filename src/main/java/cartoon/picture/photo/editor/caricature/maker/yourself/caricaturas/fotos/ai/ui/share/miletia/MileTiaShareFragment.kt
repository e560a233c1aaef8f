/*
 * Shows an edited picture on a share screen, saves it once to external storage as a PNG, and
 * passes it to the share helper for the chosen target. Arguments flow from onCreate into the view
 * model in onActivityCreated, which loads the bitmap into viewState. The viewState observer draws
 * the preview and schedules the save, which records the path in savedPaths and fragmentState.
 * shareItem reuses that path or saves a new file, then posts a ShareEvent that the
 * shareDialogState observer consumes. The screen also shows a native ad, and it closes after a
 * purchase made while it is current.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import app.analytics.createEventMap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import navigation.BackPressHandler
import app.ui.binding.ViewBindingDelegate
import app.databinding2.ShareBindingBase
import app.saver.BitmapSaveRequest
import app.saver.BitmapSaveResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaClickListener2
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.ViewClickHandler
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.FragmentClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.RateFlow
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareProViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoadRequest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoadResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.delayEach
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.saver.Directory
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.applovin.impl.mediation.ads.EventRequestLogger
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.adlib.formats.nativead.NativeAdLoadState
import com.elvalia.adlib.formats.nativead.NativeAdStyler
import com.elvalia.dialogslib.rate.RateDialogHelper
import app.util.disposeIfActive
import viewutils.gone
import app.util.plusAssign
import app.util.showToast
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import media.MediaScanner
import net.elvalia.analyticslib.eventbox.EventBox
import app.network.NetworkUtils
import app.events.PromoteViewModel
import rateus.PlayStoreNavigator
import resource.Resource
import app.share.event.ShareEventLogger
import sharing.ShareHelper
import sharing.ShareResult

/**
 * Back presses reach this screen through BackPressHandler. Most state lives in the view model, so
 * it survives view recreation, and the Rx subscriptions go into viewModel.disposables rather than
 * a view-scoped container.
 */
class MileTiaShareFragment : Hilt_MileTiaShareFragment(), BackPressHandler {

    companion object

    /**
     * The delegate inflates fragment_share_miletia, and onCreateView hands back its root.
     */
    val binding: ShareBindingBase by ViewBindingDelegate<ShareBindingBase>(R.layout.fragment_share_miletia)

    val viewModel: MileTiaShareFragmentViewModel by viewModels()

    /**
     * Scoped to the activity and assigned in onActivityCreated, so it is null before that call.
     */
    private var promoteViewModel: PromoteViewModel? = null

    /**
     * Read in onCreate and copied into viewModel.shareData in onActivityCreated. After that, the
     * view model's copy is the one saved and used.
     */
    private var shareData: MileTiaShareFragmentData? = null

    /**
     * Called after a purchase completes while this fragment is current.
     */
    var onCloseCallback: (() -> Unit)? = null

    /**
     * Only onBackPressed reads this, and it suppresses the back event log while true.
     */
    internal var backPressed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before the arguments, so after recreation the data written by
        // onSaveInstanceState wins over the original bundle.
        shareData = savedInstanceState
            ?.getParcelable("KEY_SAVED_SHARE_FRAGMENT_DATA")
            ?: arguments?.getParcelable("KEY_BUNDLE_SHARE_FRAGMENT_DATA")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.shareClose.setOnClickListener(MileTiaClickListener(this, 1))

        binding.shareSaveButton.setOnClickListener(MileTiaClickListener2(this, 1))

        // The remove button on the preview opens the paywall with a ShareFiligranClose origin.
        binding.roundedCenteredImageView.onFiligranRemoveButtonClicked = {
            openPaywall(
                PurchaseFragmentBundle(
                    PurchaseLaunchOrigin.ShareFiligranClose()
                )
            )
        }

        binding.shareSubmitButton.root.setOnClickListener(ViewClickHandler(this, 1))

        binding.shareMoreButton.setOnClickListener(ViewClickListener(this, 0))

        binding.shareTarget1Purchased.setOnClickListener(ShareTargetClickListener(this, 0))

        binding.shareHomeButton.setOnClickListener(MileTiaActionClickListener(this, 0))

        binding.shareTarget3Whatsapp.setOnClickListener(MileTiaWhatsappClickListener(this, 0))

        binding.shareTarget2.setOnClickListener(FragmentClickListener(this, 1))
    }

    /**
     * Logs the click, then produces a ShareEvent for the shareDialogState observer, which does the
     * actual sharing. errorStringResId is shown as a toast when the share result is anything but
     * SHARED.
     */
    fun shareItem(shareItem: ShareItem, errorStringResId: Int) {
        ShareEventLogger.logShareScreenClicked(
            eventProvider,
            shareItem,
            shareData?.toSaveData(),
        )
        // An already saved image is shared as is, so the rendered bitmap is only needed otherwise
        val editedImageBitmap = when (viewModel.savedPaths.hasImagePath()) {
            true -> null
            false -> binding.roundedCenteredImageView.getResultBitmap()
        }
        val imageSavedPath = viewModel.savedPaths.imageSavedPath
        // A non-empty saved path yields a successful ShareEvent at once, on the calling thread.
        if (!imageSavedPath.isNullOrEmpty()) {
            viewModel.shareDialogState.value = ShareEvent(
                shareItem,
                errorStringResId,
                Resource(Status.SUCCESS, BitmapSaveResult(imageSavedPath), null)
            )
            MediaScanner(viewModel.appContext, File(imageSavedPath))
        } else {
            // The save runs on the io scheduler and posts its result on the main thread. This path
            // does not write to savedPaths, so the auto-save below is the only place a path gets
            // recorded.
            viewModel.disposables += viewModel.bitmapSaver.saveBitmap(
                BitmapSaveRequest(
                    editedImageBitmap,
                    Directory.EXTERNAL, ImageFileExtension.PNG
                )
            )
                .map { bitmapSaveResult -> Resource(Status.SUCCESS, bitmapSaveResult, null) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { saveResource ->
                    viewModel.shareDialogState.value = ShareEvent(shareItem, errorStringResId, saveResource)
                }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // savedPaths is restored only from saved state. A fresh start keeps the view model's
        // default.
        val savedPaths: ShareSavedPaths? = savedInstanceState?.getParcelable("KEY_SAVED_PATHS_DATA")
        viewModel.shareData = shareData
        if (savedPaths != null) {
            viewModel.savedPaths = savedPaths
        }
        // Both LiveData values must already be non-null, or the !! throws. Each one gets a copy of
        // its current value assigned back.
        viewModel.artisanState.value = ArtisanShareProViewState.copy(viewModel.artisanState.value!!)
        viewModel.viewState.value = viewModel.viewState.value!!.copy()
        // Only Success load results reach the subscriber, and other result types are dropped. The
        // loaded bitmap replaces previewBitmap in a copy of the view state.
        viewModel.shareData?.let { data ->
            viewModel.disposables += viewModel.bitmapHolder.load(
                BitmapLoadRequest(data.editedBitmapFilePath),
                null
            )
                .ofType(BitmapLoadResult.Success::class.java)
                .map { loadResult -> loadResult.modifiedBitmap }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bitmap ->
                    viewModel.viewState.value = viewModel.viewState.value!!.copy(previewBitmap = bitmap)
                }
        }

        // Each non-null view state redraws the preview and schedules a save attempt.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            if (viewState != null) {
                viewState.previewBitmap?.let { bitmap ->
                    binding.roundedCenteredImageView.layoutParams =
                        (binding.roundedCenteredImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // The ratio comes from the bitmap size, so the view keeps the
                            // picture's shape. For example, 1080×1350 gives "1080:1350".
                            this.dimensionRatio = bitmap.width.toString() + ":" + bitmap.height
                        }
                }
                // The second flag is true only for non-pro users.
                binding.roundedCenteredImageView.setImageBitmap(
                    viewState.previewBitmap,
                    !viewState.isAppPro
                )
                // Saves the shown result once, unless it is already saved or being saved
                binding.roundedCenteredImageView.postDelayed({
                    // Once a path is recorded, no later emission saves again.
                    if (viewModel.savedPaths.hasImagePath()) {
                        return@postDelayed
                    }
                    val resultBitmapToSave = binding.roundedCenteredImageView.getResultBitmap()
                    // The result bitmap is read before this check, but nothing is saved while an
                    // earlier save is still LOADING.
                    if (viewModel.getFragmentState().saveResultResource?.isLoading() == true) {
                        return@postDelayed
                    }

                    // LOADING is set before the save starts, so another emission within the same
                    // window sees it and stops at the check above.
                    viewModel.fragmentState.value = viewModel
                        .getFragmentState()
                        .copy(saveResultResource = Resource(Status.LOADING, null, null))

                    viewModel.disposables += viewModel.bitmapSaver.saveBitmap(
                        BitmapSaveRequest(
                            resultBitmapToSave,
                            Directory.EXTERNAL, ImageFileExtension.PNG
                        )
                    )
                        .delayEach(TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { bitmapSaveResult ->
                            viewModel.savedPaths = viewModel.savedPaths
                                .copy(imageSavedPath = bitmapSaveResult.filePath)
                            // Copying the updated savedPaths into fragmentState makes its observer
                            // show the saved toast.
                            viewModel.fragmentState.value = viewModel
                                .getFragmentState()
                                .copy(
                                    saveResultResource = Resource(Status.SUCCESS, bitmapSaveResult, null),
                                    shareSavedPaths = viewModel.savedPaths
                                )
                        }
                }, 250L)
            }
        }

        // executePendingBindings applies the new model right away rather than on the next frame.
        // The toast appears on each emission whose shareSavedPaths has a path, including
        // redelivery to a new observer.
        viewModel.fragmentState.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.setMileTiaModel(it)
                binding.executePendingBindings()
                if (it.shareSavedPaths.hasImagePath()) {
                    activity?.showToast(R.string.saved_to_gallery)
                }
            }
        }

        viewModel.artisanState.observe(viewLifecycleOwner) { artisanViewState ->
            artisanViewState ?: return@observe
            // Binds the artisan view state immediately, in the same way as the fragment state
            // above.
            binding.setArtisanModel(artisanViewState)
            binding.executePendingBindings()
        }

        // The observer acts only when the event carries both a saved file path and a share item.
        // An empty ShareEvent, like the one posted after sharing, does nothing.
        viewModel.shareDialogState.observe(viewLifecycleOwner) { shareEvent ->
            shareEvent.bitmapSaveResultResource?.data?.filePath?.let { sharePath ->
                shareEvent.shareItem?.let { shareItem ->
                    activity?.let { activity ->
                        val shareResultWrapper = ShareHelper.share(
                            activity,
                            sharePath,
                            shareItem
                        )
                        // A SHARED result shows save_image_menu_item_share. Any other result shows
                        // the error text the caller supplied.
                        when (shareResultWrapper.shareResult) {
                            ShareResult.SHARED -> {
                                activity.showToast(R.string.save_image_menu_item_share)
                            }
                            else -> {
                                activity.showToast(shareEvent.shareErrorTextRes)
                            }
                        }
                    }
                    // Resetting to an empty event keeps a recreated view from sharing the same
                    // file again when LiveData redelivers its last value.
                    viewModel.shareDialogState.value = ShareEvent()
                }
            }
        }

        // The activity-scoped provider lets fragments of the same activity share this instance.
        promoteViewModel =
            ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
                PromoteViewModel::class.java
            )

        promoteViewModel?.setPromoteState(PromoteState.IDLE)

        // Acts only on a fresh purchase while this fragment is current. The purchase result is
        // cleared first so the event is not handled twice, then the local state is reset and the
        // close callback runs.
        promoteViewModel!!.purchaseResultView.observe(viewLifecycleOwner) { purchaseResultEvent ->
            if (purchaseResultEvent?.isPurchasedNow == true && getCurrentFragment() is MileTiaShareFragment) {
                promoteViewModel?.resetPurchaseResult()
                viewModel.resetState()

                onCloseCallback?.invoke()
            }
        }

        // A null saved state means first creation, so the conversion event and the rate prompt
        // happen once per screen and not after recreation.
        if (savedInstanceState == null) {
            val eventData = emptyMap<String, Any>()
            // The event carries an empty data map, and the merged map passed to the logger is
            // empty as well.
            val payload = createEventMap("app_convert", "eventName", eventData, "eventData", "payload")
            val mergedData = LinkedHashMap<String, Any>()
            EventRequestLogger.log("app_convert", mergedData, LinkedHashMap(payload), EventBox)

            val context = requireContext().applicationContext
            // The rate dialog waits one second in the fragment's lifecycleScope, and its callback
            // opens the store rating page. When the dialog is not due, RateFlow records the skip.
            if (RateDialogHelper.shouldShowRateDialog(context)) {
                lifecycleScope.launch {
                    delay(1000L)
                    RateDialogHelper.showRateDialog(
                        requireContext().applicationContext,
                        childFragmentManager
                    ) {
                        activity?.let { PlayStoreNavigator.openPlayStoreRateUs(it, null) }
                    }
                }
            } else {
                activity?.let { RateFlow.onRateDialogSkipped(it) }
            }
        }

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed. A
        // missing ad manager throws IllegalStateException through error().
        viewLifecycleOwner.lifecycleScope.launch {
            val adManager = AdManagerHolder.adManager
                ?: error(
                    "Did you forgot to add AdManager.initialize() in your Application onCreate()."
                )
            // collectLatest cancels handling of an older state when a newer one arrives. States
            // other than Loaded and NotLoaded leave the container as it is.
            adManager.nativeAd.collectLatest { nativeAd ->
                if (nativeAd is NativeAdLoadState.Loaded) {
                    // The ad layout is inflated without a parent, then populated and swapped in as
                    // the container's only child.
                    val adView = layoutInflater.inflate(R.layout.admob_native_ad_no_media, null) as NativeAdView

                    NativeAdStyler.populateNativeAdView(nativeAd.nativeAd, adView)

                    binding.nativeAdContainerFront.removeAllViews()
                    binding.nativeAdContainerFront.addView(adView)
                    binding.nativeAdContainerFront.visibility = View.VISIBLE
                } else if (nativeAd == NativeAdLoadState.NotLoaded) {
                    binding.nativeAdContainerFront.removeAllViews()
                    binding.nativeAdContainerFront.gone()
                }
            }
        }
    }

    /**
     * Always returns true, so back always leaves the share screen. The event is logged only
     * while backPressed is false.
     */
    override fun onBackPressed(): Boolean {
        // The event goes out with a bundle naming the android back button as its source.
        when {
            !backPressed -> {
                eventProvider.logItemEvent(EditArgs.createBundle("button", "android_back_button"), "share_screen_back_clicked")
            }
        }
        return true
    }

    /**
     * Runs only while this fragment is current. Its state is reset when the user is not pro and
     * the device is online. viewState must hold a value here, or the !! throws.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible && getCurrentFragment() is MileTiaShareFragment) {
            val viewState = viewModel.viewState.value!!
            if (!viewState.isAppPro && NetworkUtils.isOnline(viewModel.appContext)) {
                viewModel.resetState()
            }
        }
    }

    override fun onDestroyView() {
        (null as Disposable?).disposeIfActive()
        super.onDestroyView()
    }

    /**
     * Writes the two keys that onCreate and onActivityCreated read back, taking shareData from the
     * view model rather than the field.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("KEY_SAVED_PATHS_DATA", viewModel.savedPaths)
        outState.putParcelable("KEY_SAVED_SHARE_FRAGMENT_DATA", viewModel.shareData)
        super.onSaveInstanceState(outState)
    }
}
