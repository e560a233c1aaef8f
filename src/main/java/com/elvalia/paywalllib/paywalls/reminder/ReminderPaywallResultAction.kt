/*
 * Outcomes of the reminder paywall: Purchased after a verified or skipped purchase, Restored after
 * finding an active subscription, and Closed otherwise.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ReminderPaywallResultAction : Parcelable {
    @Parcelize
    object Closed : ReminderPaywallResultAction()

    @Parcelize
    object Purchased : ReminderPaywallResultAction()

    @Parcelize
    object Restored : ReminderPaywallResultAction()
}
