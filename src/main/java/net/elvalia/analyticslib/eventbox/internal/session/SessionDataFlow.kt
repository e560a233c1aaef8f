/*
 * Wraps a session count flow so every count reaches the collector as a SessionInfo through
 * SessionDataFlowCollector.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionDataFlow(private val upstream: Flow<Long>) : Flow<SessionInfo> {
    override suspend fun collect(collector: FlowCollector<SessionInfo>) {
        upstream.collect(SessionDataFlowCollector(collector))
    }
}
