package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.search.SearchView
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment

/**
 * One listener for several targets. action decides how target is cast, so a mismatched pair throws
 * ClassCastException.
 */
class ViewClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Action 0 opens the paywall from the remove-watermark origin.
            0 -> (target as MileTiaShareFragment).openPaywall(
                PurchaseFragmentBundle(PurchaseLaunchOrigin.RemoveWatermark(), null, 6)
            )
            1 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            // Action 2 empties the text of l before calling d().
            2 -> {
                val searchView = target as SearchView
                searchView.l.setText("")
                searchView.d()
            }
            else -> ReminderPaywallFragment.e(target as ReminderPaywallFragment)
        }
    }
}
