package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the current time, the user ID and the push token as the last values sent.
 */
internal class `PushTokenPreferences$updateSentPreferences$2`(
    private val userID: String,
    private val pushToken: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        // All three keys are set in this one edit, so readers see the time, user ID and token
        // change together.
        preferences[PushTokenKeys.LATEST_TIME_SENT] = System.currentTimeMillis()
        preferences[PushTokenKeys.LATEST_USER_ID_SENT] = userID
        preferences[PushTokenKeys.LATEST_TOKEN_SENT] = pushToken
    }
}
