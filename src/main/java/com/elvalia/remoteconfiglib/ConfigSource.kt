package com.elvalia.remoteconfiglib

import config.overrides.ManipulatorAppState

/**
 * The app's side of the JSON overrides: the keys that identify items, and the app's state.
 */
interface ConfigSource {
    val keys: List<String>

    suspend fun getState(): ManipulatorAppState
}
