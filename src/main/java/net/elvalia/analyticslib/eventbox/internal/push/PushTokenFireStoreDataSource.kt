/*
 * Sends a user's push token and a timestamp value through a chain of calls on oa.a_2, then turns
 * the task's success or failure callback into a suspending SendResult. Each outcome is reported to
 * EventBox with a state code and the elapsed milliseconds. If no outcome arrives within 10
 * seconds, the call returns a Failure holding an IllegalStateException.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import net.elvalia.analyticslib.eventbox.EventBox

class PushTokenFireStoreDataSource {

    // state: 1 = sent, 2 = send failed, 3 = exception while starting the send
    private fun logPushTokenState(state: Int, timePassed: Long) =
        EventBox.sendEvent("firestore_push_token_state", "state" to state, "timePassed" to timePassed)

    suspend fun sendPushToken(
        userId: String,
        pushToken: String
    ): SendResult = withTimeoutOrNull(10000L) {
        // withTimeoutOrNull gives null once 10000 ms pass, and the elvis at the end maps that null
        // to a Failure, so a timeout never reaches the caller as null.
        suspendCancellableCoroutine<SendResult> { continuation ->
            val reportPushTokenData = hashMapOf(
                "pushToken" to pushToken,
                "timestamp" to ka.e_2.a
            )

            // The clock starts before the call chain, so the elapsed time in every state event
            // also counts how long it takes to start the send.
            val startTime = System.currentTimeMillis()
            try {
                val firestoreTask = oa.a_2
                    .a()
                    .a()
                    .a(userId)
                    .a(reportPushTokenData)

                firestoreTask
                    .addOnSuccessListener {
                        logPushTokenState(1, System.currentTimeMillis() - startTime)
                        continuation.resume(SendResult.Success())
                    }
                    .addOnFailureListener { exception ->
                        logPushTokenState(2, System.currentTimeMillis() - startTime)
                        continuation.resume(SendResult.Failure(exception))
                    }
            } catch (exception: Exception) {
                // This runs when the call chain throws before any listener is attached, so the
                // coroutine resumes at once instead of waiting for the timeout.
                logPushTokenState(3, System.currentTimeMillis() - startTime)

                continuation.resume(
                    SendResult.Failure(exception)
                )
            }

            continuation.invokeOnCancellation {

            }
        }
    } ?: SendResult.Failure(IllegalStateException("Fire store timeout."))
}
