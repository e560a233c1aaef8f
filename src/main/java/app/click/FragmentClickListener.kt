package app.click

import android.view.View
import helpers.AppRatingHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Click listener shared by several screens. action picks the branch, and target must be the type
 * that branch casts to, or a ClassCastException is thrown. Other actions do nothing.
 */
class FragmentClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            1 -> {
                val fragment = target as SettingsFragment
                fragment.eventProvider.logEvent(
                    EditArgs.createBundle("button", "Privacy_Policy"),
                    "settings_screen_button_clicked"
                )
                // The event is logged even when the fragment has no context; only the page opening
                // is skipped.
                fragment.context?.let { AppRatingHelper.openPrivacyPolicy(it) }
            }
            5 -> {
                val fragment = target as NotificationPermissionFragment
                EventBox.logEvent("notif_perm_action", "is_allowed" to false)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
