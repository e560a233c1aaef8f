package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin

/**
 * Type 0 opens the purchase screen from a FeedFragment; other types do nothing.
 */
class ToolbarClickListener(val fragment: Fragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            (fragment as FeedFragment).openPurchase(
                PurchaseLaunchOrigin.FeedToolBar()
            )
        }
    }
}
