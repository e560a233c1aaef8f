/*
 * One View.OnClickListener class serves several screens: the actionId fixed at construction picks
 * a branch in onClick, and target is cast to the type that branch expects. A mismatched pair
 * throws ClassCastException on the first click rather than at construction. Besides these two
 * fields the listener holds no state, so each instance is bound to one action and one target.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.twocard.TwoCardsView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecDialogFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment

/**
 * Click listener shared by several screens; [actionId] selects which action runs on [target].
 */
class MelriVanEditActionClickListener : View.OnClickListener {
    val actionId: Int
    val target: Any

    constructor(target: Any, actionId: Int) {
        this.target = target
        this.actionId = actionId
    }

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as MelriVanEditFragment
                fragment.sendResult(MelriVanEditFragmentResult.ReplaceMediaClicked)
            }
            1 -> {
                val cardsView = target as TwoCardsView
                // Only the first card (index 0) is opened; a null item, a null list, an empty list
                // or a missing onItemClick callback makes the click do nothing.
                cardsView.item?.items?.getOrNull(0)?.let {
                    cardsView.onItemClick?.invoke(it)
                }
            }
            2 -> {
                val fragment = target as MediaSelectionFragment
                val purchaseLaunchOrigin = PurchaseLaunchOrigin.MediaSelectionToolbar(0)
                val purchaseFragmentBundle = PurchaseFragmentBundle(
                    purchaseLaunchOrigin = purchaseLaunchOrigin
                )
                fragment.openPaywall(purchaseFragmentBundle)
            }
            3 -> {
                val fragment = target as DialogslibLanviTecDialogFragment
                // dismissAllowingStateLoss still dismisses after the host's state has been saved,
                // where a plain dismiss would throw.
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                // Every id outside 0 to 3, negatives included, lands here and needs a
                // TrickyPaywallFragment target.
                TrickyPaywallFragment.handleClick(target as TrickyPaywallFragment)
            }
        }
    }
}
