/*
 * Routes one click to one of three targets by an int selector. 0 passes a pro card's data to its
 * click callback, and does nothing if either is null. 1 calls a crop fragment's error callback
 * with null. Any other value hands the clicked view to the paywall's purchase handler.
 */
package app.ui.click

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.procard.ProCardView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop.SquareCropFragment
import com.elvalia.paywalllib.paywalls.socialproof.SocialProofPaywallFragment

/**
 * target must be the type its position expects, or the cast throws ClassCastException on click.
 */
class ItemClickListener(private val target: Any, private val position: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // The same listener class serves several targets, selected by position.
        when (position) {
            0 -> {
                (target as ProCardView).let { it.cardData?.let { card -> it.clickListener?.invoke(card) } };
            }
            1 -> {
                (target as SquareCropFragment).let { it.errorCallback?.invoke(null) };
            }
            else -> {
                SocialProofPaywallFragment.onPurchaseClick(target as SocialProofPaywallFragment, v)
            }
        }
    }
}
