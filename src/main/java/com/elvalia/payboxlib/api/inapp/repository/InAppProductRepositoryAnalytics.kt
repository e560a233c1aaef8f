/*
 * Sends purchase-verification analytics for in-app products. Each function waits for the current
 * user id from EventBox, maps the caller type to a fixed string, and logs one event with user id,
 * elapsed time and type. The success and failure functions differ only in the event name.
 */
package com.elvalia.payboxlib.api.inapp.repository

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

object InAppProductRepositoryAnalytics {
    suspend fun sendVerifyFailedEvent(
        elapsedTime: Int,
        type: InAppProductRepositoryVerifyCallerType
    ) {
        // first() suspends until the flow emits a value, so logging waits for a user id. If the
        // flow completes without emitting, first() throws instead.
        val userId = EventBox.getUserId().first()
        val parameters = arrayOf<Pair<String, Any?>>(
            "user_id" to userId,
            "elapsed_time" to elapsedTime,
            "type" to when (type) {
                // The when is used as an expression, so it must cover every constant, and a new
                // caller type will not compile until it is mapped here.
                InAppProductRepositoryVerifyCallerType.SYNC -> "in_app_sync"
                InAppProductRepositoryVerifyCallerType.PURCHASE -> "in_app_purchase"
            }
        )
        EventBox.logEvent("purchaseVerifyFailed", *parameters)
    }

    suspend fun sendVerifySuccessEvent(
        elapsedTime: Int,
        type: InAppProductRepositoryVerifyCallerType
    ) {
        val userId = EventBox.getUserId().first()
        val parameters = arrayOf<Pair<String, Any?>>(
            "user_id" to userId,
            "elapsed_time" to elapsedTime,
            "type" to when (type) {
                InAppProductRepositoryVerifyCallerType.SYNC -> "in_app_sync"
                InAppProductRepositoryVerifyCallerType.PURCHASE -> "in_app_purchase"
            }
        )
        EventBox.logEvent("purchaseVerifySuccess", *parameters)
    }
}
