/*
 * Maps each Preferences snapshot to its stored session count and forwards it downstream.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class SessionCountFlowCollector(private val collector: FlowCollector<Long>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot lacking the key emits 1L.
        collector.emit(value[sessionCountKey] ?: 1L)
    }
}
