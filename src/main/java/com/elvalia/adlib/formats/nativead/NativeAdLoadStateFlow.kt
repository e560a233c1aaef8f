/*
 * Exposes the preload StateFlow as load states, converting each value with toItemViewState before
 * emitting it to the collector.
 */
package com.elvalia.adlib.formats.nativead

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class NativeAdLoadStateFlow(
    private val upstream: StateFlow<NativeAdPreloadState>
) : Flow<NativeAdLoadState> {
    override suspend fun collect(collector: FlowCollector<NativeAdLoadState>) {
        // Runs for as long as the collector stays active, since the StateFlow upstream never
        // finishes by itself.
        upstream.collect { unsafeState ->
            collector.emit(unsafeState.toItemViewState())
        }
    }
}
