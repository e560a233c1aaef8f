/*
 * Reports the result of a subscription replacement to the EventBox analytics service as one
 * "replace_subscription" event, tagged with the current user id.
 */
package com.elvalia.payboxlib.client.analytics

import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult2
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

internal object BillingClientAnalytics {

    suspend fun sendReplacementEvent(purchaseResult: PurchaseResult2) {
        // Suspends until the user id flow emits, then uses only that first value; if the flow
        // never emits, the event is never logged.
        val userId = EventBox.getUserId().first()
        EventBox.logEvent(
            eventName = "replace_subscription",
            parameters = arrayOf(
                "user_id" to userId,
                "result" to when (purchaseResult) {
                    is PurchaseResult2.Purchased -> "purchased"
                    is PurchaseResult2.PurchaseCompleted -> "already_owned"
                    is PurchaseResult2.PurchaseCancelled -> "cancelled"
                    is PurchaseResult2.PurchaseFailed -> "failed"
                    is PurchaseResult2.IdleResult -> "idle"
                },
            )
        )
    }
}
