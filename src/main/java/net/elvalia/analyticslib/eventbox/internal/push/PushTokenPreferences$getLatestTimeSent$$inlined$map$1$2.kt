package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the time the push token was last sent,
 * falling back to 0 when nothing was stored yet.
 */
class `PushTokenPreferences$getLatestTimeSent$$inlined$map$1$2`<T>(
    val downstream: FlowCollector<Long>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val latestTimeSent: Long? = value[PushTokenKeys.LATEST_TIME_SENT]
        // A missing key yields 0, which reads as "never sent"; any time stored here is epoch
        // milliseconds from System.currentTimeMillis.
        downstream.emit(latestTimeSent ?: 0L)
    }
}
