/*
 * Obtains the device's Firebase Cloud Messaging token and exposes it through the user data store.
 * getPushToken suspends on retrievePushToken, which turns the Firebase completion listener into
 * one resumed value. A non-null token is saved first, and the caller then gets the stored token
 * flow from UserDataSource.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import callback.ErrorCallback
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

internal class PushTokenProvider(
    private val userDataSource: UserDataSource,
    private val errorCallback: ErrorCallback?
) {

    suspend fun getPushToken(): Flow<String> {
        // An exception or an unsuccessful task yields a null token, which skips the save. Run
        // still executes either way, so the caller gets whatever token UserDataSource already
        // held.
        return runCatching { retrievePushToken() }
            .getOrNull()
            ?.token
            ?.also { userDataSource.savePushToken(it) }
            .run { userDataSource.getPushToken() }
    }

    private suspend fun retrievePushToken(): TokenResult =
        suspendCancellableCoroutine { continuation ->
            try {
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    if (it.isSuccessful) {
                        continuation.resume(TokenResult(it.result), onCancellation = {})
                    } else {
                        continuation.resume(TokenResult(null), onCancellation = {})
                    }
                }
            } catch (ex: Exception) {
                errorCallback?.onError(ex)
                // No listener was registered, so resume here to avoid suspending forever.
                continuation.resume(TokenResult(null), onCancellation = {})
            }

            continuation.invokeOnCancellation {}
        }

    private data class TokenResult(
        val token: String?
    ) {
        override fun toString(): String = "Result(token=$token)"
    }
}
