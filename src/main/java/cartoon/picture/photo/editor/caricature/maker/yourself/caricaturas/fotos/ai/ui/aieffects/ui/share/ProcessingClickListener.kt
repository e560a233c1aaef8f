package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Kinds 0 to 4 each expect their own target type. Any other kind selects star index 3 on the rate
 * dialog.
 */
class ProcessingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as MelriVanShareFragment
                fragment.viewModel.onShare(ShareTarget.WhatsAppTarget.INSTANCE)
            }
            1 -> (target as PaywallFragment).viewModel.restoreSubscription()
            2 -> {
                val fragment = target as ArtisanShareFragment
                fragment.viewModel.share(ShareItem.WHATSAPP, R.string.no_whatsapp_app)
            }
            3 -> (target as com.google.android.material.textfield.m_2).u()
            4 -> {
                val fragment = target as ProcessingFragment
                // The cancel event goes out before the tracker state changes.
                EventBox.logEvent("processingCancel")
                val tracker = fragment.viewModel.progressController
                // Fast mode, skipped completion and progress 100 are all set before onCancel runs,
                // so the callback sees a finished tracker, not a partial one.
                tracker.fastMode = true
                tracker.skipCompletion = true
                tracker.onScreenProgress = 100
                tracker.onCancel?.invoke()
            }
            else -> {
                val fragment = target as RateDialogFragment
                fragment.selectStar(3)
            }
        }
    }
}
