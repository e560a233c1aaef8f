/*
 * Routes a click by type. With zero, it sends the bound item of a SectionDetailListItemView to
 * that view's click callback, and does nothing if no item is bound. Any other value makes target a
 * SocialProofPaywallFragment, which opens the privacy policy and logs an event. A target of the
 * wrong class throws ClassCastException.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

import android.view.View
import com.elvalia.paywalllib.paywalls.socialproof.SocialProofPaywallFragment
import helpers.AppRatingHelper

class ViewClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as SectionDetailListItemView).itemData?.let { viewState ->
                    target.clickListener?.invoke(viewState.item)
                }
            }

            else -> {
                (target as SocialProofPaywallFragment).let {
                    target.context?.let { AppRatingHelper.openPrivacyPolicy(it) }
                    target.viewModel.logEvent("proPrivacy")
                }
            }

        }
    }
}
