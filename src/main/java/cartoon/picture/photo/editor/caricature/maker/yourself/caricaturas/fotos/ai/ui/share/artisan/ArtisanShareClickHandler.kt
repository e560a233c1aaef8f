package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs.createBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import com.elvalia.cartoonlib.ui.eraser.dialog.EraserInfoDialogFragment
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog

// Shared click listener; kind selects which target's action runs.
class ArtisanShareClickHandler(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * kind picks the cast applied to target, so a target of any other type throws
     * ClassCastException. Any kind other than 0, 1 or 2 is handled as a PickerOptionsDialog.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as ArtisanShareFragment
                // With no attached activity the ad is skipped, but the flag, the event and goBack
                // still run.
                fragment.activity?.let { AdDisplayHelper.showAd(it) }
                fragment.backEventSent = true
                fragment.eventProvider.logItemEvent(
                    createBundle(
                        "button",
                        "close_button",
                    ),
                    "share_screen_back_clicked",
                )
                fragment.goBack()
            }
            1 -> {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.a(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                    v,
                )
            }
            2 -> {
                val fragment = target as EraserInfoDialogFragment
                // Dismisses even after state is saved, where plain dismiss would throw.
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                val fragment = target as PickerOptionsDialog
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
