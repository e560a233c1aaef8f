/*
 * Reports whether verifying a subscription purchase succeeded or failed as EventBox events. Each
 * function suspends while it reads the user id, then sends one event with that id, the caller's
 * elapsed time unchanged and the type "subscription_purchase".
 */
package com.elvalia.payboxlib.controller.purchase.subs

import kotlinx.coroutines.flow.f
import net.elvalia.analyticslib.eventbox.EventBox

internal object SubscriptionPurchaseProcessControllerAnalytics {
    suspend fun sendVerifySuccessEvent(elapsedTime: Int) {
        val userId = EventBox.userId().f()
        EventBox.sendEvent(
            "purchaseVerifySuccess",
            "user_id" to userId,
            "elapsed_time" to elapsedTime,
            "type" to "subscription_purchase"
        )
    }

    suspend fun sendVerifyFailedEvent(elapsedTime: Int) {
        val userId = EventBox.userId().f()
        // The sync reporters send events with this same name, so only the "type" value tells this
        // source apart.
        EventBox.sendEvent(
            "purchaseVerifyFailed",
            "user_id" to userId,
            "elapsed_time" to elapsedTime,
            "type" to "subscription_purchase"
        )
    }
}
