/*
 * Bridges the Firebase token Task into a suspend call. The coroutine resumes exactly once with a
 * TokenResult, either from the completion listener or from the catch block when getting the
 * instance or the task throws.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import tracker.AnalyticsTracker

/**
 * Asks Firebase Messaging for the device's push token; a failed task gives a null token.
 */
internal class FirebasePushTokenProvider(private val analyticsTracker: AnalyticsTracker?) {

    suspend fun fetchToken(): TokenResult = suspendCancellableCoroutine { continuation ->
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                // An unsuccessful or cancelled task yields a null token, not an exception.
                continuation.resume(TokenResult(if (it.isSuccessful) it.result else null), onCancellation = {})
            }
        } catch (ex: Exception) {
            // Exceptions thrown synchronously go to the tracker, if there is one, before the call
            // resumes with null.
            analyticsTracker?.onError(ex)
            continuation.resume(TokenResult(null), onCancellation = {})
        }
    }

    data class TokenResult(val token: String?)
}
