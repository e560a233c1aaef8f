package com.elvalia.remoteconfiglib

import android.content.Context

import kotlinx.coroutines.flow.Flow

interface RemoteConfigManager : RemoteConfig {

    /**
     * Return [Flow] of configuration data's sync status.
     * You can observe this [Flow] before access any remote config data to observe first sync operation.
     * If sync completed, you can access data safely
     */
    val syncStatus: Flow<SyncStatus>

    /**
     * Only holds settings; errorCallback and manipulatorConfig are optional and stay null unless
     * set.
     */
    class Builder(val context: Context) {

        val defaults: RemoteConfigDefaults = RemoteConfigDefaults()
        var errorCallback: ErrorCallback? = null
        var manipulatorConfig: ConfigSource? = null

        fun setManipulatorConfiguration(configSource: ConfigSource) {
            manipulatorConfig = configSource
        }
    }
}
