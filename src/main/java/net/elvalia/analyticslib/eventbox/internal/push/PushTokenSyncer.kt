/*
 * Sends the current push token to analytics and, when a policy allows, to a Firestore data source.
 * Sync takes the first value of the user ID flow and of the token flow, then emits the token event
 * before asking the acceptance policy. Only a successful send records the user and token pair in
 * PushTokenPreferences, while a failure goes to the error callback.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import callback.ErrorCallback
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

internal class PushTokenSyncer(
    private val pushTokenFireStoreSenderAcceptancePolicy: PushTokenFireStoreSenderAcceptancePolicy,
    private val pushTokenFireStoreDataSource: PushTokenFireStoreDataSource,
    private val pushTokenPreferences: PushTokenPreferences,
    private val userDataSource: UserDataSource,
    private val pushTokenProvider: PushTokenProvider,
    private val errorCallback: ErrorCallback?
) {
    suspend fun sync() {
        val userId = userDataSource.getUserID().first()

        val pushToken = pushTokenProvider.getPushToken().first()

        sendPushTokenEvent(pushToken)

        // The event above is sent even when the policy rejects the token, so a non-empty token
        // reaches analytics on every sync.
        if (!pushTokenFireStoreSenderAcceptancePolicy.shouldSendPushToken(userId, pushToken)) return

        when (val result = pushTokenFireStoreDataSource.sendPushToken(userId, pushToken)) {
            is SendResult.Failure -> errorCallback?.onError(result.e)
            is SendResult.Success -> pushTokenPreferences.updateSentPreferences(userId, pushToken)
        }
    }

    // Sends the token as "fcm_token" event data, split into 99-character parts named part1, part2, ...
    private fun sendPushTokenEvent(pushToken: String) {
        if (pushToken.isNotEmpty()) {
            val eventData = LinkedHashMap<String, Any>()
            val payload = LinkedHashMap<String, Any>()
            // For example, a 150-character token becomes part1 with 99 characters and part2 with
            // 51, while payload stays empty.
            pushToken.chunked(99).forEachIndexed { index: Int, s: String ->
                eventData["part${index + 1}"] = s
            }
            EventBox.sendEvent(AnalyticsEvent("fcm_token", eventData, payload))
        }
    }
}
