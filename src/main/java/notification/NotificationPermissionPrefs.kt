package notification

/**
 * Whether the notification permission dialog was offered in this process.
 */
object NotificationPermissionPrefs {
    var isDialogShown: Boolean = false
}
