/*
 * Wraps a Preferences flow so each emitted snapshot reaches the downstream collector as a Long
 * session count via SessionCountFlowCollector.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionCountFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(SessionCountFlowCollector(collector))
    }
}
