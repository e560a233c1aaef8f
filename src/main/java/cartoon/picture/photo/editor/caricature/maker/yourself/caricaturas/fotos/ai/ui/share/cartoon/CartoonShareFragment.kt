/*
 * Shows a saved cartoon result and lets the user save, share or try another effect, while reacting
 * to purchases and to native ad loads. onCreateView only wires click handlers. onActivityCreated
 * reads the Save result from the arguments, hands it to the view model, launches the view-state
 * load, and observes the preview, save, delete and share LiveData to update the binding. A
 * PromoteViewModel scoped to the activity is shared with the activity's other fragments, and a
 * purchase made while this fragment is current leaves the screen and restarts processing with the
 * same data. On first creation only, it logs a conversion and shows either a delayed rate dialog
 * or an ad.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.share.event.ShareEventLogger
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentShareToonappBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanCropClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanSaveClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingActionClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper.showAd
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.adlib.formats.nativead.NativeAdLoadState
import com.elvalia.adlib.formats.nativead.NativeAdStyler
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.dialogslib.rate.RateDialogHelper
import viewutils.gone
import app.util.runIfNull
import app.util.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import launcher.ActivityLinkOpener
import navigation.BackPressHandler
import net.elvalia.analyticslib.eventbox.EventBox
import app.events.PromoteViewModel
import sharing.ShareHelper
import sharing.ShareResult
import app.ui.binding.ViewBindingDelegate

class CartoonShareFragment :
    Hilt_CartoonShareFragment(),
    BackPressHandler
{
    companion object {
        /**
         * Argument key for the Save result read in onActivityCreated; a missing entry leaves
         * shareData null.
         */
        private const val DATA = "CartoonShareFragmentData"
    }

    // First accessed in onCreateView, which returns this binding's root, so every view lookup in
    // the fragment goes through it.
    val binding: FragmentShareToonappBinding by ViewBindingDelegate<FragmentShareToonappBinding>(R.layout.fragment_share_toonapp)

    val viewModel: CartoonShareFragmentViewModel by viewModels()

    // Null until onActivityCreated fetches it from the activity's ViewModelStore, which gives
    // every fragment of that activity the same instance.
    var promoteViewModel: PromoteViewModel? = null

    // Null when the arguments lack DATA; the purchase observer dereferences it with !!, so a
    // purchase on a screen opened without it throws.
    var shareData: CartoonlibResultData.Save? = null

    // Set only when a purchase is handled here; after that, onBackPressed stops logging the
    // back-click event.
    var promoteClosed: Boolean = false

    // Always returns true, so back always leaves the share screen; the back-click event is
    // logged only until a purchase has closed the promote flow.
    override fun onBackPressed(): Boolean {
        if (!promoteClosed) {
            val event = EditArgs.createBundle("button", "android_back_button")
            eventProvider.logItemEvent(event, "share_screen_back_clicked")
        }
        return true
    }


    // Attaches one click handler per button and returns the binding root; data loading and
    // observers are set up later, in onActivityCreated.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.cartoonShareBackTextView.setOnClickListener(
            CartoonShareClickHandler(this, 0)
        )

        binding.shareFbMessengerImageView.setOnClickListener(
            ArtisanClickListener(this, 1)
        )

        binding.toolbarLayout.saveButtonImageView.setOnClickListener(
            ArtisanEditClickListener(this, 1)
        )

        binding.shareSaveImageView.setOnClickListener(
            ArtisanSaveClickListener(this, 1)
        )

        binding.shareMoreImageView.setOnClickListener(
            ArtisanCropClickListener(this, 1)
        )

        binding.shareFacebookImageView.setOnClickListener(
            CartoonFacebookShareClickListener(this)
        )
        binding.shareTryAnotherImageView.setOnClickListener(
            CartoonShareOptionClickListener(this, 0)
        )

        binding.facebookShareTryAnotherImageView.setOnClickListener(
            ProcessingActionClickListener(this, 1)
        )

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Read before any observer is attached, so the view model holds the result before the load
        // coroutine starts.
        shareData = arguments?.getParcelable<CartoonlibResultData.Save>(DATA)

        viewModel.saveResult = shareData

        // re-emit the current states before reloading the view state
        viewModel.deleteState.value = CartoonShareProViewState(viewModel.deleteState.value!!.empty)
        // The !! calls here and on the line above require both LiveData to already hold non-null
        // values; otherwise this throws.
        viewModel.viewState.value = viewModel.viewState.value!!.copy()

        // Launched in the fragment's lifecycleScope rather than the view's, so it is cancelled
        // with the fragment, not with its view.
        lifecycleScope.launch { viewModel.loadShareFragmentViewStateCoroutine() }

        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            viewState ?: return@observe

            // Until a preview bitmap exists, the image view is left unchanged.
            val previewBitmap = viewState.previewBitmap ?: return@observe

            binding.roundedCenteredImageView.run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The ratio is taken from the bitmap, so a 1080x1350 bitmap gives "1080:1350"
                    // and the view keeps the image's aspect ratio.
                    dimensionRatio = "${previewBitmap.width}:${previewBitmap.height}"
                }
            }

            binding.roundedCenteredImageView.setImageBitmap(previewBitmap, false)

        }

        viewModel.saveViewState.observe(viewLifecycleOwner) { saveViewState ->
            saveViewState ?: return@observe

            binding.state = saveViewState
            // Applies the new state at once instead of on the next frame.
            binding.executePendingBindings()

            // A toast is shown each time a SUCCESS state reaches this observer, including when
            // LiveData redelivers it to a new view.
            if (saveViewState.saveResultResource?.status == Status.SUCCESS) {
                activity?.showToast(R.string.saved_to_gallery)
            }
        }

        viewModel.deleteState.observe(viewLifecycleOwner) { deleteState ->
            deleteState ?: return@observe
            binding.deleteState = deleteState
            binding.executePendingBindings()
        }

        viewModel.shareEvent.observe(viewLifecycleOwner) { shareEvent ->
            val saveResult =
                shareEvent.bitmapSaveResultResource?.data?.filePath ?: return@observe
            val shareSource =
                shareEvent.shareItem ?: return@observe

            ShareEventLogger.logShareScreenClicked(
                eventProvider,
                shareItem = shareSource,
                data = null
            )

            activity?.let { activity ->
                val result =
                    ShareHelper.share(activity, saveResult, shareSource)

                // Any result other than SHARED shows the error text carried by the event itself.
                when (result.shareResult) {
                    ShareResult.SHARED -> {
                        activity.showToast(R.string.save_image_menu_item_share)
                    }

                    else -> {
                        activity.showToast(shareEvent.shareErrorTextRes)
                    }
                }
            }

            // Overwrites the handled event with a new ShareEvent, so a reattached observer gets
            // that one instead of repeating this share.
            viewModel.shareEvent.value = ShareEvent()
        }

        val fragment = requireActivity()
        // NewInstanceFactory creates the view model by its no-argument constructor, and the
        // activity scope keeps it alive across fragments.
        promoteViewModel = ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory())
            .get(PromoteViewModel::class.java)

        // Reset to IDLE each time this view is set up.
        promoteViewModel?.setPromoteState(PromoteState.IDLE)

        // Acts only on a fresh purchase while this fragment is the current one. The purchase
        // result is reset first so it is not handled twice; then the screen is left and the
        // activity is cast to ContainerActivity to restart processing.
        promoteViewModel!!.purchaseResultView.observe(viewLifecycleOwner) { purchaseResult ->
            if (purchaseResult?.isPurchasedNow == true && (getCurrentFragment() is CartoonShareFragment)) {
                promoteViewModel?.resetPurchaseResult()
                promoteViewModel?.setPromoteState(PromoteState.IDLE)
                promoteClosed = true

                goBack()

                (activity as ContainerActivity).showProcessing(shareData!!.toonAppData)


            }
        }

        // Runs only when there is no saved state, so the conversion event, rate dialog or ad does
        // not fire again after recreation.
        savedInstanceState.runIfNull {
            EventBox.logEvent("app_convert")
            // When the rate dialog is due, the ad is skipped; the dialog's callback passes the
            // activity and null to ActivityLinkOpener.open.
            if (RateDialogHelper.shouldShowRateDialog(requireContext().applicationContext)) {
                lifecycleScope.launch {
                    delay(1000) // Delay of 1 second
                    RateDialogHelper.showRateDialog(
                        requireContext().applicationContext,
                        childFragmentManager
                    ) {
                        activity?.let { ActivityLinkOpener.open(it, null) }
                    }
                }
            } else activity?.let { showAd(it) }
        }

        // collectLatest cancels handling of the previous ad state when a new one arrives; a null
        // AdManagerHolder.adManager throws here.
        viewLifecycleOwner.lifecycleScope.launch {
            (AdManagerHolder.adManager ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")).nativeAd.collectLatest { nativeAdState ->
                if (nativeAdState is NativeAdLoadState.Loaded) {
                    // A new ad view is built for each Loaded state and replaces whatever the
                    // container held before it is shown.
                    val adView = layoutInflater.inflate(R.layout.admob_native_ad_no_media, null) as NativeAdView
                    NativeAdStyler.populateNativeAdView(nativeAdState.nativeAd, adView)
                    binding.nativeAdContainerFront.removeAllViews()
                    binding.nativeAdContainerFront.addView(adView)
                    binding.nativeAdContainerFront.visibility = View.VISIBLE
                } else if (nativeAdState == NativeAdLoadState.NotLoaded) {
                    // The container is emptied and hidden; a later Loaded shows it again.
                    binding.nativeAdContainerFront.removeAllViews()
                    binding.nativeAdContainerFront.gone()
                }
            }
        }



    }


}
