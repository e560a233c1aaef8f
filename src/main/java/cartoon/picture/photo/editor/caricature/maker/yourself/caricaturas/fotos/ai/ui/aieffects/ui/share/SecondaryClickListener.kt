package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment

/**
 * Uses the same dispatch as the other listeners: kind chooses the branch and the target type. Any
 * kind above 3 is treated as the rate dialog.
 */
class SecondaryClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as MelriVanShareFragment
                fragment.sendResult(MelriVanShareFragmentResult.RemoveWatermark)
            }
            1 -> {
                val fragment: BaseFragment = target as ArtisanShareFragment
                val watermark = PurchaseLaunchOrigin.RemoveWatermark()
                fragment.openPaywall(PurchaseFragmentBundle(watermark, null))
            }
            2 -> {
                val delegate = target as com.google.android.material.textfield.e_2
                val editText = delegate.i
                // With no edit text on the delegate, neither the clear nor q runs.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.q()
                }
            }
            3 -> {
                val view = target as EraserToolbarView
                // Blocks repeated taps while the callback runs.
                v.isEnabled = false
                view.onInfoClick?.invoke()
                // Runs only when the callback returns normally. A thrown exception leaves the view
                // disabled.
                v.isEnabled = true
            }
            else -> {
                val fragment = target as RateDialogFragment
                // Selects star index 0, the first star.
                fragment.selectStar(0)
            }
        }
    }
}
