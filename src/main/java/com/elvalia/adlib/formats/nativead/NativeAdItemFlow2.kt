/*
 * Turns a StateFlow of preload states into item view states by mapping each emitted value through
 * toItemViewState.
 */
package com.elvalia.adlib.formats.nativead

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class NativeAdItemFlow2(
    private val upstream: StateFlow<NativeAdPreloadState>
) : Flow<ItemViewState> {
    override suspend fun collect(collector: FlowCollector<ItemViewState>) {
        // A StateFlow never completes, so this collection only ends when the collecting coroutine
        // is cancelled.
        upstream.collect { unsafeState ->
            collector.emit(unsafeState.toItemViewState())
        }
    }
}
