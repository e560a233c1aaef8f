/*
 * Reports the outcome of verifying an in-app purchase to EventBox, with one suspend function for
 * each outcome. Each sends user_id, the caller's elapsed time and a fixed type of in_app_purchase.
 */
package com.elvalia.payboxlib.controller.purchase.inapp

import kotlinx.coroutines.flow.f
import net.elvalia.analyticslib.eventbox.EventBox

internal object InAppProductPurchaseProcessControllerAnalytics {

    suspend fun sendVerifyFailedEvent(elapsedTime: Int) {
        // Suspends until f() on the user id flow returns, so the event is sent only after that.
        val userId = EventBox.userIdFlow().f()

        EventBox.sendEvent(
            eventName = "purchaseVerifyFailed",
            propertyPairs = arrayOf(
                "user_id" to userId,
                "elapsed_time" to elapsedTime,
                "type" to "in_app_purchase"
            )
        )
    }

    suspend fun sendVerifySuccessEvent(elapsedTime: Int) {
        val userId = EventBox.userIdFlow().f()

        EventBox.sendEvent(
            eventName = "purchaseVerifySuccess",
            propertyPairs = arrayOf(
                "user_id" to userId,
                "elapsed_time" to elapsedTime,
                "type" to "in_app_purchase"
            )
        )
    }
}
