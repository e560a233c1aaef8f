/*
 * Extension functions let a Fragment collect a StateFlow or SharedFlow in a coroutine tied to its
 * view lifecycle and pass each value to a UI callback; collectLatest cancels a callback still
 * running when a newer value arrives.
 */
package com.elvalia.paywalllib.common.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * This function collects state flow safely.
 */
fun <T> Fragment.collectStateFlow(
    flow: StateFlow<T>,
    state: Lifecycle.State,
    updateUi: (T) -> Unit
) {
    // viewLifecycleOwner throws while the fragment has no view, so call this from onViewCreated or
    // later.
    val lifecycleOwner = viewLifecycleOwner
    lifecycleOwner.lifecycleScope.launch {
        // Collection restarts each time the view lifecycle re-enters state, and a StateFlow then
        // replays its current value.
        flow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, state)
            .collectLatest { state ->
                updateUi(state)
            }
    }
}

/**
 * This function collects shared flow safely.
 */
fun <T> Fragment.collectSharedFlow(
    flow: SharedFlow<T>,
    updateUi: (T) -> Unit
) {
    // With CREATED, collection continues while the view is stopped and ends only when it is
    // destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        flow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .collectLatest { state ->
                updateUi(state)
            }
    }
}
