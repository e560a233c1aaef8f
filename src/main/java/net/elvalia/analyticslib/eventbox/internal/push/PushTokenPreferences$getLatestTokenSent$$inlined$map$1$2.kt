package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the last push token sent,
 * falling back to an empty string when nothing was stored yet.
 */
class `PushTokenPreferences$getLatestTokenSent$$inlined$map$1$2`<T>(
    val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val latestTokenSent: String? = value[PushTokenKeys.LATEST_TOKEN_SENT]
        // An empty string means no token was recorded, so any non-empty current token will compare
        // as different.
        downstream.emit(latestTokenSent ?: "")
    }
}
