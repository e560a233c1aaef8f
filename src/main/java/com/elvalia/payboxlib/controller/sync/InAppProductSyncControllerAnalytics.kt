/*
 * Sends an EventBox event when verification during in-app product sync succeeds or fails. Both
 * functions suspend to look up the user id before sending, and they pass the elapsed time through
 * unchanged.
 */
package com.elvalia.payboxlib.controller.sync

import kotlinx.coroutines.flow.f
import net.elvalia.analyticslib.eventbox.EventBox

internal object InAppProductSyncControllerAnalytics {
    suspend fun sendVerifySuccessEvent(elapsedTime: Int) {
        val userId = EventBox.userId().f()
        EventBox.sendEvent(
            "purchaseVerifySuccess",
            "user_id" to userId,
            "elapsed_time" to elapsedTime,
            "type" to "in_app_sync"
        )
    }

    /**
     * Sends the same fields as the success case; only the event name differs.
     */
    suspend fun sendVerifyFailedEvent(elapsedTime: Int) {
        val userId = EventBox.userId().f()
        EventBox.sendEvent(
            "purchaseVerifyFailed",
            "user_id" to userId,
            "elapsed_time" to elapsedTime,
            "type" to "in_app_sync"
        )
    }
}
