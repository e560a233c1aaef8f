package app.click

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import helpers.AppRatingHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialog
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialogResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView

/**
 * Same contract as FragmentClickListener: action picks the branch, and target must match that
 * branch's cast.
 */
class SheetClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Actions other than 0, 1 and 3 fall to the last branch, which needs a SelectedMediaListView; a
        // null onButtonClick does nothing there.
        when (action) {
            0 -> {
                val fragment = target as MelriVanDefaultDialog
                fragment.dismissAllowingStateLoss()
                val bundle = Bundle()
                bundle.putParcelable(
                    "MelriVanDefaultDialogHelper",
                    MelriVanDefaultDialogResult.Secondary(fragment.dialogArgs().payload)
                )
                // Posted under the key FragmentResultAdapter reads, so its listener receives
                // Secondary.
                fragment.setFragmentResult("MelriVanDefaultDialogHelper", bundle)
            }
            1 -> {
                val fragment = target as SettingsFragment
                fragment.eventProvider.logEvent(
                    EditArgs.createBundle("button", "Terms_of_Use"),
                    "settings_screen_button_clicked"
                )
                // Logging happens before the context check, so a detached fragment still records
                // the tap.
                fragment.context?.let { AppRatingHelper.openTermsOfUse(it) }
            }
            3 -> {
                (target as PickerOptionsDialog).dismissAllowingStateLoss()
            }
            else -> { (target as SelectedMediaListView).onButtonClick?.invoke() }
        }
    }
}
