/*
 * Records the success or failure of subscription sync verification as EventBox events. It uses the
 * shared purchaseVerify event names, marked with the type "subscription_sync". Each call suspends
 * for the user id, then sends the id, the elapsed time and the type.
 */
package com.elvalia.payboxlib.controller.sync

import kotlinx.coroutines.flow.f
import net.elvalia.analyticslib.eventbox.EventBox

internal object SubscriptionSyncControllerAnalytics {
    suspend fun sendVerifySuccessEvent(elapsedTime: Int) {
        val userId = EventBox.userId().f()
        EventBox.sendEvent(
            "purchaseVerifySuccess",
            "user_id" to userId,
            "elapsed_time" to elapsedTime,
            "type" to "subscription_sync"
        )
    }

    suspend fun sendVerifyFailedEvent(elapsedTime: Int) {
        val userId = EventBox.userId().f()
        EventBox.sendEvent(
            "purchaseVerifyFailed",
            "user_id" to userId,
            "elapsed_time" to elapsedTime,
            "type" to "subscription_sync"
        )
    }
}
