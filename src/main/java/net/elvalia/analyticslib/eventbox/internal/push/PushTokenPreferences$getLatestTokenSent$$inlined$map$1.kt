package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the last push token sent, read from the upstream preferences.
 */
class `PushTokenPreferences$getLatestTokenSent$$inlined$map$1`(
    val upstream: Flow<Preferences>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Emits one token per preferences snapshot, repeating it even when an unrelated key
        // changed.
        upstream.collect(`PushTokenPreferences$getLatestTokenSent$$inlined$map$1$2`<String>(collector))
    }
}
