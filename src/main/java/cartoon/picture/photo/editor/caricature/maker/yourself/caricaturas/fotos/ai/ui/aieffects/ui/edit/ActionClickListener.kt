/*
 * Routes a click to one of several actions picked by the integer type. Each action first casts the
 * untyped target to the class it expects. Type 0 passes a list holder's bound item to its click
 * callback. Type 1 logs a rating event from the settings screen and opens the app's store page.
 * Type 3 asks for the notification permission and closes its dialog, and type 4 runs a no-argument
 * function. Nothing checks that type and target match except the casts, so a mismatch throws
 * ClassCastException on click.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import net.elvalia.analyticslib.eventbox.EventBox

// Click handler shared by several views; type selects the action run on target.
class ActionClickListener(
    val target: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any type without a branch, including 2, does nothing.
        when (type) {
            0 -> {
                val holder = target as MelriVanListAdapter.MelriVanViewHolder
                // viewState is only set by bind, so a click on a holder that was never bound
                // throws on the !!.
                holder.onItemClick?.invoke(holder.viewState!!)
            }
            1 -> {
                val fragment = target as SettingsFragment
                val eventProvider = fragment.eventProvider
                val bundle = EditArgs.createBundle("button", "Rate_Us")
                eventProvider.logEvent(bundle, "settings_screen_button_clicked")
                // Without an attached context the store is not opened, but the event above has
                // already been logged.
                if (fragment.context != null) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai")
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // The market scheme works only when a store app handles it, so the https
                        // page is the fallback; if that fails too, the second catch swallows the
                        // error and the click has no visible effect.
                        val intent2 = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai")
                        )
                        intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            fragment.startActivity(intent2)
                        } catch (e1: ActivityNotFoundException) {
                            // No app can open the store page.
                        }
                    }
                }
            }
            3 -> {
                val fragment = target as NotificationPermissionFragment
                val activity = fragment.activity
                if (activity != null) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                        998877
                    )
                }
                // The event reports is_allowed as true as soon as the request is sent, before the
                // user has answered.
                EventBox.logEvent("notif_perm_action", "is_allowed" to true)
                // dismissAllowingStateLoss closes the dialog even after the host's state has been
                // saved, where a plain dismiss would throw.
                fragment.dismissAllowingStateLoss()
            }
            4 -> {
                val function = target as Function0<*>
                function.invoke()
            }
        }
    }
}
