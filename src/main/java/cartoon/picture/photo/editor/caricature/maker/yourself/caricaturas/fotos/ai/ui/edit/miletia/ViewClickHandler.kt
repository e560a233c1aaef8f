package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment

/**
 * Dispatches on id like MileTiaClickListener2, but target is Any, so a wrong pairing of
 * id and object fails only when clicked. Other ids do nothing.
 */
class ViewClickHandler(
    val target: Any,
    val id: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            1 -> {
                val fragment = target as MileTiaShareFragment
                val badge = PurchaseLaunchOrigin.ShareBadge()
                fragment.openPaywall(PurchaseFragmentBundle(badge))
            }
        }
    }
}
