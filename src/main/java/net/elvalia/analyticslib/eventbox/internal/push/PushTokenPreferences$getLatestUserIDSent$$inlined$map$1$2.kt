package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the last user ID sent,
 * falling back to an empty string when nothing was stored yet.
 */
class `PushTokenPreferences$getLatestUserIDSent$$inlined$map$1$2`<T>(
    val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val latestUserIdSent: String? = value[PushTokenKeys.LATEST_USER_ID_SENT]
        // A missing key becomes an empty string, the same "never sent" value the token flow uses.
        downstream.emit(latestUserIdSent ?: "")
    }
}
