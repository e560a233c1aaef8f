/*
 * Wraps a preload-state StateFlow and re-emits each value converted by toItemViewState, one
 * downstream emit per upstream value.
 */
package com.elvalia.adlib.formats.nativead

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class NativeAdItemFlow3(
    private val upstream: StateFlow<NativeAdPreloadState>
) : Flow<ItemViewState> {
    override suspend fun collect(collector: FlowCollector<ItemViewState>) {
        // Each emit suspends until the downstream collector accepts it; cancelling the collector
        // stops the endless StateFlow collection.
        upstream.collect { unsafeState ->
            collector.emit(unsafeState.toItemViewState())
        }
    }
}
