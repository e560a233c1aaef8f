/*
 * Dispatches a click by the type given at construction. On the artisan editor it saves the edit
 * view's result bitmap through the bitmap view model. On the cartoon share screen it opens the
 * paywall with a GetHQ origin. On the hidden paywall it opens the privacy policy and logs
 * proPrivacy.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import helpers.AppRatingHelper

// type selects the handled click: 0 artisan edit, 1 cartoon share, otherwise hidden paywall
class ArtisanSaveClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val artisanEditFragment = fragment as ArtisanEditFragment
                // The result bitmap is read from the view at click time, so it reflects the edits
                // made so far.
                artisanEditFragment.getBitmapViewModel().saveBitmap(
                    artisanEditFragment.binding.editView.getResultBitmap()
                )
            }
            1 -> {
                val shareFragment = fragment as CartoonShareFragment
                shareFragment.openPaywall(PurchaseFragmentBundle(PurchaseLaunchOrigin.GetHQ(), null))
            }
            else -> {
                val paywallFragment = fragment as HiddenPaywallFragment
                // The policy opens only while the fragment has a context, and logging runs even
                // when it does not.
                paywallFragment.context?.let { AppRatingHelper.openPrivacyPolicy(it) }
                paywallFragment.viewModel.logEvent("proPrivacy")
            }
        }
    }
}
