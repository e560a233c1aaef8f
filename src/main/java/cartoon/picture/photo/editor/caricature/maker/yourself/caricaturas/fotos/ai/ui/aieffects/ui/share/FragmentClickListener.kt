/*
 * Routes a click to one of four fragments by kind. Kind 0 calls onShare with no target on a
 * MelriVanShareFragment, 1 tracks an event and opens the privacy policy from a PaywallFragment, 2
 * shares a general item from an ArtisanShareFragment, and any other value selects star index 4 on
 * a RateDialogFragment. Because the constructor takes a Fragment, only fragment targets fit here.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import helpers.AppRatingHelper

class FragmentClickListener(
    val fragment: Fragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val shareFragment = fragment as MelriVanShareFragment
                shareFragment.viewModel.onShare(ShareTarget.NoneTarget.INSTANCE)
            }
            1 -> {
                val paywallFragment = fragment as PaywallFragment
                paywallFragment.purchaseEvents.trackEvent("proPrivacy", null, paywallFragment.purchaseBundle)
                // The context is null while the fragment is not attached; in that case the event
                // is still tracked, but no policy opens.
                val context = paywallFragment.context
                if (context != null) {
                    AppRatingHelper.openPrivacyPolicy(context)
                }
            }
            2 -> {
                val artisanFragment = fragment as ArtisanShareFragment
                artisanFragment.viewModel.share(ShareItem.GENERAL, R.string.unknown_error)
            }
            else -> {
                val rateFragment = fragment as RateDialogFragment
                rateFragment.selectStar(4)
            }
        }
    }
}
