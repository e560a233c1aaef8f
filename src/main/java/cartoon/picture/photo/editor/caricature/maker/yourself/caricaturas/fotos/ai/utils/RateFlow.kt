package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import androidx.fragment.app.FragmentActivity

/**
 * The share screens' rate step: when the rate dialog is not offered, the interstitial is shown
 * instead.
 */
object RateFlow {
    fun onRateDialogSkipped(activity: FragmentActivity) {
        AdDisplayHelper.showAd(activity)
    }
}
