/*
 * Pairs each incoming session count with the SessionEventKeys.eventName value and emits the
 * resulting SessionInfo downstream.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import kotlinx.coroutines.flow.FlowCollector

internal class SessionDataFlowCollector(private val collector: FlowCollector<SessionInfo>) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        collector.emit(SessionInfo(value, SessionEventKeys.eventName))
    }
}
