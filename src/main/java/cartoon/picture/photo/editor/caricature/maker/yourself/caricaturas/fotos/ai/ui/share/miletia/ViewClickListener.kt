package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin

/**
 * One listener for several targets. action decides how target is cast, so a mismatched pair throws
 * ClassCastException. Other actions do nothing.
 */
class ViewClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Action 0 opens the paywall from the remove-watermark origin.
            0 -> (target as MileTiaShareFragment).openPaywall(
                PurchaseFragmentBundle(PurchaseLaunchOrigin.RemoveWatermark(), null)
            )
        }
    }
}
