/*
 * Keeps one flag in a private SharedPreferences file. It is false until setDialogShown runs, and
 * nothing here sets it back.
 */
package notification

import android.content.Context

/**
 * Whether the notification permission dialog was offered, kept across starts.
 */
object NotificationPermissionPrefs {
    private const val PREFS_NAME = "notification_permission_prefs"
    private const val KEY_DIALOG_SHOWN = "is_dialog_shown"

    fun isDialogShown(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_DIALOG_SHOWN, false)

    fun setDialogShown(context: Context) {
        // apply saves in the background; later reads in the same process already see true.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_DIALOG_SHOWN, true).apply()
    }
}
