/*
 * Routes one click handler to three screens by the type given at construction. On the artisan
 * editor it logs the crop click and opens the crop screen with the editor's bitmap and crop
 * rectangle. On the cartoon share screen it shares to Instagram. On the hidden paywall it opens
 * the terms of use and logs the click.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.croprectlib.ImageCropRectFragment
import com.elvalia.croprectlib.data.CropRequest
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import helpers.AppRatingHelper

// type selects the handled click: 0 artisan edit, 1 cartoon share, otherwise hidden paywall
class ArtisanCropClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Each branch casts the fragment to the screen its type expects, so a mismatched
                // fragment and type pair throws ClassCastException on click.
                val artisanEditFragment = fragment as ArtisanEditFragment
                artisanEditFragment.eventProvider.logItemEvent(null, "crop_clicked")
                val cropRequest = CropRequest(
                    shouldCropBitmap = true,
                    overrideBackPressed = true,
                    bitmapCropRect = artisanEditFragment.binding.editView.croppedRect
                )
                val imageCropRectFragment = ImageCropRectFragment()
                imageCropRectFragment.arguments = Bundle().apply {
                    putParcelable("KEY_CROP_REQUEST", cropRequest)
                }
                // With no source bitmap, the crop fragment's bitmap is left unset.
                artisanEditFragment.binding.editView.sourceBitmap?.let {
                    imageCropRectFragment.bitmap = it
                }
                // Listeners are attached before the fragment is pushed, so they are in place when
                // it first runs.
                artisanEditFragment.setCropFragmentListeners(imageCropRectFragment)
                artisanEditFragment.pushFragment(imageCropRectFragment)
                // The ad is shown only while the fragment is attached to an activity.
                artisanEditFragment.activity?.let { AdDisplayHelper.showAd(it) }
            }
            1 -> {
                val shareFragment = fragment as CartoonShareFragment
                // The view model gets the Instagram target together with the no_instagram_app
                // string resource.
                shareFragment.viewModel.share(ShareItem.INSTAGRAM, R.string.no_instagram_app)
            }
            else -> {
                val paywallFragment = fragment as HiddenPaywallFragment
                // Terms open only if the fragment still has a context, but the proTerm event is
                // logged either way.
                paywallFragment.context?.let { AppRatingHelper.openTermsOfUse(it) }
                paywallFragment.viewModel.logEvent("proTerm")
            }
        }
    }
}
