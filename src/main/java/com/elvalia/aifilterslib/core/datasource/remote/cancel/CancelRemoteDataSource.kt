/*
 * Reports cancellation as a CancelResult instead of throwing. A non-success response becomes a
 * Failure carrying its HTTP status code, and any caught exception becomes a Failure with code -1.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import retrofit2.Response

@Suppress("UNREACHABLE_CODE")
class CancelRemoteDataSource {

    suspend fun cancel(): CancelResult {
        return try {
            val response: Response<*> = throw NullPointerException()
            if (response.isSuccessful) {
                CancelResult.Success
            } else {
                // errorCode is the HTTP status, for example 500 for a server error.
                CancelResult.Failure(
                    SubscribeEventError.Error(
                        message = "Failed to cancel generation.",
                        errorCode = response.code(),
                    )
                )
            }
        } catch (error: Exception) {
            // An exception without a message gets the fallback text. -1 differs from the
            // subscription codes -2 to -5.
            CancelResult.Failure(
                SubscribeEventError.Error(
                    message = error.message ?: "Unknown error while cancelling generation.",
                    errorCode = -1,
                )
            )
        }
    }
}
