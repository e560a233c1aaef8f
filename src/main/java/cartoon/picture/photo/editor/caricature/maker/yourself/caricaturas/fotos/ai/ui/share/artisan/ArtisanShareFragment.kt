/*
 * The fragment shows the finished artisan image, lets the user save or share it, and reacts to
 * purchases made while it is open. onActivityCreated reads the share data from the arguments and
 * the saved path from instance state, passes both to ArtisanShareFragmentViewModel, and then
 * observes that view model's viewState, saveState, progressState and shareState to drive the
 * binding. A purchase reported through the activity-scoped PromoteViewModel resets those states
 * and reloads them. On first creation only, it logs a conversion event and shows either a rate
 * dialog or an ad, while native ads are collected for as long as the view lives.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import navigation.BackPressHandler
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import app.analytics.createEventMap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs.createBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.DispatchingClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.FragmentClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.ProcessingClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.SecondaryClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.ShareClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.ToolbarActionClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share.ToolbarClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.adlib.formats.nativead.NativeAdLoadState
import com.elvalia.adlib.formats.nativead.NativeAdStyler
import com.elvalia.dialogslib.rate.RateDialogHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import launcher.ActivityLinkOpener
import net.elvalia.analyticslib.eventbox.EventBox
import prostatus.NetworkUtils
import app.events.PromoteViewModel
import app.share.event.ShareEventLogger
import sharing.ShareHelper
import sharing.ShareResult
import viewutils.hide
import app.util.runIfNull
import app.util.showToast
import app.ui.binding.ViewBindingDelegate
import app.databinding2.ShareBaseBinding
import com.applovin.impl.mediation.ads.EventRequestLogger

@AndroidEntryPoint
class ArtisanShareFragment : Hilt_ArtisanShareFragment(), BackPressHandler {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes but not the
     * fragment's removal.
     */
    internal val viewModel: ArtisanShareFragmentViewModel by viewModels()
    /**
     * onCreateView wires every click listener through this binding and returns its root as the
     * fragment's view.
     */
    private val binding: ShareBaseBinding by ViewBindingDelegate<ShareBaseBinding>(R.layout.fragment_share_artisan)

    /**
     * Null when the arguments lack KEY_BUNDLE_SHARE_FRAGMENT_DATA; it is also turned into
     * analytics params when a share is logged.
     */
    var shareData: ArtisanShareFragmentData? = null
    /**
     * Obtained from the activity's ViewModelProvider, so purchase results are shared with other
     * fragments of the same activity.
     */
    var promoteViewModel: PromoteViewModel? = null
    /**
     * Invoked only after a purchase has reset and reloaded this screen's states.
     */
    var onDismissCallback: (() -> Unit)? = null
    /**
     * When true, onBackPressed skips logging the back event.
     */
    internal var backEventSent = false

    /**
     * Order matters here: shareData and resultFilePath must reach the view model before
     * loadShareFragmentViewState runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        shareData = arguments?.getParcelable(
            KEY_BUNDLE_SHARE_FRAGMENT_DATA
        )

        // Null on first creation; after recreation it is the value written in onSaveInstanceState.
        viewModel.resultFilePath = savedInstanceState?.getString(KEY_SAVED_PATH)

        viewModel.shareData = shareData
        // The !! requires progressState to already hold a value and throws otherwise.
        viewModel.progressState.value = ArtisanShareProViewState.copy(viewModel.progressState.value!!)
        viewModel.viewState.value = viewModel.viewStateRequireNonNull.copy()
        // Runs only after shareData and resultFilePath have been set on the view model.
        viewModel.loadShareFragmentViewState()

        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            state.previewBitmap?.let { previewBitmap ->
                // Update size.
                val lp = binding.roundedCenteredImageView.layoutParams as ConstraintLayout.LayoutParams
                // Gives the ratio as width:height, so a 1080x1350 bitmap yields "1080:1350" and
                // the view keeps the bitmap's aspect ratio.
                lp.dimensionRatio = "${previewBitmap.width}:${previewBitmap.height}"
                // The params are assigned back so the new ratio takes effect.
                binding.roundedCenteredImageView.layoutParams = lp
                // The second argument is true only for users who are not pro.
                binding.roundedCenteredImageView.setImageBitmap(previewBitmap, !state.isAppPro)
            }
        }

        viewModel.saveState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe

            binding.setArtisanProgress(state)
            // Applies the binding change at once instead of waiting for the next frame.
            binding.executePendingBindings()

            // Shows a toast only on SUCCESS; a null resource or any other status shows nothing.
            if (state.saveResultResource?.status == Status.SUCCESS) {
                activity?.let { it.showToast(R.string.saved_to_gallery) }
            }
        }

        viewModel.progressState.observe(viewLifecycleOwner) { progressState ->
            progressState ?: return@observe
            binding.setShareState(progressState)
            binding.executePendingBindings()
        }

        // Acts only when both a saved file path and a share item are present; otherwise the
        // emission is ignored.
        viewModel.shareState.observe(viewLifecycleOwner) { shareViewState ->
            shareViewState.bitmapSaveResultResource?.data?.filePath?.let { filePath ->
                shareViewState.shareItem?.let { item ->
                    // Send event.
                    ShareEventLogger.logShareScreenClicked(
                        eventProvider = eventProvider,
                        shareItem = item,
                        data = shareData?.toAnalyticsParams()
                    )

                    // Open share actions.
                    this@ArtisanShareFragment.activity?.let { context ->
                        val result = ShareHelper.share(
                            context = context,
                            sourceFilePath = filePath,
                            shareItem = item
                        )

                        // Every result other than SHARED shows the state's shareErrorTextRes.
                        when (result.shareResult) {
                            ShareResult.SHARED -> {
                                context.showToast(R.string.save_image_menu_item_share)
                            }

                            else -> {
                                context.showToast(shareViewState.shareErrorTextRes)
                            }
                        }
                    }

                    // Clear share states.
                    viewModel.shareState.value = ShareEvent()
                }
            }
        }

        // NewInstanceFactory builds PromoteViewModel through its no-argument constructor and keeps
        // it scoped to the activity.
        this.promoteViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(PromoteViewModel::class.java)

        // The promote state is reset to IDLE on every creation, restores included.
        promoteViewModel?.setPromoteState(PromoteState.IDLE)

        // Handles only purchases completed now while this fragment is the current one, and
        // consumes the result before resetting any state.
        promoteViewModel!!.purchaseResultView.observe(viewLifecycleOwner) { buyResult ->

            if (buyResult?.isPurchasedNow == true
                && getCurrentFragment() is ArtisanShareFragment
            ) {
                // Clear purchase result
                promoteViewModel?.resetPurchaseResult()

                // Reset view state
                viewModel.resultFilePath = ""
                val viewState = viewModel.viewStateRequireNonNull
                // Pro status is read again from NetworkUtils.isPremium rather than carried over
                // from the old state.
                viewModel.viewState.value =
                    viewState.copy(isAppPro = NetworkUtils.isPremium(viewModel.appContext))

                // Clearing saveResultResource means the saveState observer sees no SUCCESS, so no
                // stale toast appears.
                viewModel.saveState.value = viewModel.saveStateRequireNonNull.copy(
                    saveResultResource = null
                )

                // If progressState holds no value, it stays null.
                viewModel.progressState.value = viewModel.progressState.value?.let {
                    ArtisanShareProViewState.copy(it)
                }

                // States are reloaded first, then the dismiss callback runs, and the promote state
                // returns to IDLE last.
                viewModel.loadShareFragmentViewState()
                onDismissCallback?.invoke()

                promoteViewModel?.setPromoteState(PromoteState.IDLE)
            }
        }

        // Only on the first creation, not after a restore.
        savedInstanceState.runIfNull {
            // Log the conversion event.
            val map = emptyMap<String, Any>()
            val eventData = createEventMap("app_convert", "eventName", map, "eventData", "payload")
            val payload = LinkedHashMap<String, Any>()
            // Logs app_convert with a copy of eventData.
            EventRequestLogger.log(
                "app_convert",
                payload,
                LinkedHashMap(eventData),
                EventBox
            )

            // Show the rate dialog when it is due, otherwise an ad.
            val applicationContext = requireContext().applicationContext
            // Shows either the rate dialog or an ad, never both.
            if (RateDialogHelper.shouldShowRateDialog(applicationContext)) {
                // Uses the fragment's lifecycleScope, so the one-second delay and the dialog are
                // cancelled if the fragment is destroyed first.
                lifecycleScope.launch {
                    delay(1000L)
                    RateDialogHelper.showRateDialog(
                        requireContext().applicationContext,
                        childFragmentManager
                    ) {
                        activity?.let { ActivityLinkOpener.open(it, null) }
                    }
                }
            } else {
                activity?.let { AdDisplayHelper.showAd(it) }
            }
        }

        // Runs on every creation, including restores.
        loadNativeAd()
    }

    private fun loadNativeAd() {
        // Collects in the view's lifecycle scope, so collection stops when the view is destroyed
        // and the binding is no longer touched.
        viewLifecycleOwner.lifecycleScope.launch {
            // Throws if no AdManager has been set up.
            val adManager = AdManagerHolder.adManager
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")

            // collectLatest drops the handling of an earlier state as soon as a newer one arrives.
            adManager.nativeAd.collectLatest { nativeAdState ->
                when (nativeAdState) {
                    is NativeAdLoadState.Loaded -> {
                        // Inflated with no parent; it is attached by hand below.
                        val adView = layoutInflater.inflate(
                            R.layout.admob_native_ad_no_media,
                            null,
                        ) as NativeAdView

                        NativeAdStyler.populateNativeAdView(
                            nativeAdState.nativeAd,
                            adView
                        )

                        // Clearing first keeps at most one ad view in the container.
                        binding.nativeAdContainerFront.removeAllViews()
                        binding.nativeAdContainerFront.addView(adView)
                        binding.nativeAdContainerFront.visibility = View.VISIBLE
                    }

                    // NotLoaded empties and hides the container; any other state leaves it as it
                    // is.
                    NativeAdLoadState.NotLoaded -> {
                        binding.nativeAdContainerFront.removeAllViews()
                        binding.nativeAdContainerFront.hide()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each listener receives this fragment and an integer, passed exactly as given.
        binding.artisanShareButton.setOnClickListener(
            ArtisanShareClickHandler(this, 0)
        )

        binding.shareButton.setOnClickListener(
            ShareClickListener(this, 1)
        )

        binding.dispatchLayout.root.setOnClickListener(
            DispatchingClickListener(this, 2)
        )

        // The image view's remove button opens the paywall with the ShareFiligranClose origin.
        binding.roundedCenteredImageView.onFiligranRemoveButtonClicked = {
            openPaywall(
                PurchaseFragmentBundle(
                    purchaseLaunchOrigin = PurchaseLaunchOrigin.ShareFiligranClose()
                )
            )
        }

        binding.secondaryButton.setOnClickListener(
            SecondaryClickListener(this, 1)
        )

        binding.toolbarButton.setOnClickListener(
            ToolbarClickListener(this, 1)
        )

        binding.toolbarActionButton.setOnClickListener(
            ToolbarActionClickListener(this, 1)
        )

        binding.processingButton.setOnClickListener(
            ProcessingClickListener(this, 2)
        )

        binding.fragmentButton.setOnClickListener(
            FragmentClickListener(this, 2)
        )

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the path so that onActivityCreated can restore it into the view model.
        outState.putString(KEY_SAVED_PATH, viewModel.resultFilePath)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed(): Boolean {
        // Logs the system back button as the source of share_screen_back_clicked.
        if (!backEventSent) {
            val map = createBundle(
                "button",
                "android_back_button"
            )

            eventProvider.logItemEvent(
                map,
                "share_screen_back_clicked"
            )
        }
        // Returns true in every case: back always closes the share screen.
        return true
    }

    companion object {
        /**
         * Arguments key holding the ArtisanShareFragmentData parcelable.
         */
        const val KEY_BUNDLE_SHARE_FRAGMENT_DATA = "KEY_BUNDLE_SHARE_FRAGMENT_DATA"
        /**
         * Instance-state key for the view model's resultFilePath.
         */
        const val KEY_SAVED_PATH = "KEY_SAVED_PATH"
    }
}
