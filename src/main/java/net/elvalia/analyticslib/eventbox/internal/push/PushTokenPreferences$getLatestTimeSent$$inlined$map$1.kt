package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the time the push token was last sent, read from the upstream preferences.
 */
class `PushTokenPreferences$getLatestTimeSent$$inlined$map$1`(
    val upstream: Flow<Preferences>
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each upstream snapshot is mapped and emitted before the next one is read, so there is
        // exactly one time value per snapshot.
        upstream.collect(`PushTokenPreferences$getLatestTimeSent$$inlined$map$1$2`<Long>(collector))
    }
}
