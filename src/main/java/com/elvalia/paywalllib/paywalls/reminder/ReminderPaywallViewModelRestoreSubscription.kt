/*
 * Runs a subscription sync and reports it through availability. The state is Restoring while the
 * sync runs, then Restored with whether the synced subscription is pro. A failed sync reads as no
 * active subscription.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType

internal suspend fun ReminderPaywallViewModel.restoreSubscription() {
    mutableAvailability.value = Availability.Restoring
    mutableAvailability.value = when (val syncResult = PayBoxInstance.sync(SyncType.SUBS)) {
        is SyncResult.Success -> Availability.Restored(hasActive = syncResult.subscription.isPro())
        is SyncResult.Failure -> Availability.Restored(hasActive = false)
    }
}
