/*
 * Decides whether a push token should be sent. Nothing passes while the config is disabled.
 * Otherwise a send is allowed once the configured interval has passed since the last send, or when
 * the token or the user ID differs from the last one sent. Each check reads the first value
 * emitted by a PushTokenPreferences flow.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import kotlinx.coroutines.flow.first

class PushTokenFireStoreSenderAcceptancePolicy(
    val pushTokenPreferences: PushTokenPreferences,
    val pushTokenConfig: PushTokenConfig
) {

    suspend fun accept(
        userId: String,
        pushToken: String
    ): Boolean {
        if (!pushTokenConfig.isEnabled) return false

        val shouldSend = if (isExceedInterval()) {
            true
        } else {
            if (isPushTokenStale(pushToken) || isUserIDStale(userId)) {
                true
            } else {
                false
            }
        }

        // An empty token is refused even when the interval or a staleness check would allow it.
        return shouldSend && pushToken.isNotEmpty()
    }

    suspend fun isExceedInterval() =
        pushTokenPreferences
            .getLatestTimeSent()
            .first()
            .let { latestTimeSent ->
                val durationInMillis = System.currentTimeMillis() - latestTimeSent
                val intervalInMillis = pushTokenConfig.interval

                // The comparison is strict: with an interval of 3600000 and exactly 3600000 ms
                // elapsed, this is false.
                durationInMillis > intervalInMillis
            }


    suspend fun isPushTokenStale(pushToken: String) =
        pushTokenPreferences
            .getLatestTokenSent()
            .first()
            .let { latestTokenSent ->
                pushToken != latestTokenSent
            }

    suspend fun isUserIDStale(userId: String) =
        pushTokenPreferences
            .getLatestUserIDSent()
            .first()
            .let { latestUserIdSent ->
                userId != latestUserIdSent
            }
}
