/*
 * Handles a click based on an integer action code and a target that the code casts to the type it
 * needs. Action 1 logs a settings button event and opens the terms of use. Action 3 dismisses a
 * picker dialog.
 */
package app.click

import android.view.View
import helpers.AppRatingHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog

class SheetClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Actions other than 1 and 3 do nothing.
        when (action) {
            1 -> {
                // When action is 1, target must be a SettingsFragment, or this cast throws
                // ClassCastException.
                val fragment = target as SettingsFragment
                fragment.eventProvider.logEvent(
                    EditArgs.createBundle("button", "Terms_of_Use"),
                    "settings_screen_button_clicked"
                )
                // With no attached context, the event is still logged but nothing opens.
                fragment.context?.let { AppRatingHelper.openTermsOfUse(it) }
            }
            3 -> {
                (target as PickerOptionsDialog).dismissAllowingStateLoss()
            }
        }
    }
}
