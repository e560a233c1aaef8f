/*
 * Starts on construction a main-thread coroutine that waits for remote config to finish syncing.
 * Then it stores the inter period in default preferences and passes the parsed ad config to
 * onComplete. The scope is not kept, so nothing outside can cancel it.
 */
package com.elvalia.adlib

import android.app.Application
import android.preference.PreferenceManager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import com.elvalia.adlib.model.AdConfig
import com.elvalia.remoteconfiglib.SyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class RemoteConfigHelper(context: Application, onComplete: (AdConfig) -> Unit) {

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope.launch {
            // This error is thrown inside the coroutine, not from the constructor.
            val remoteConfig = RemoteConfigHolder.remoteConfig
                ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            // collectLatest drops an unfinished block when a new status arrives. Each COMPLETED
            // emission repeats the preference write and may call onComplete again.
            remoteConfig.syncStatus.collectLatest { syncStatus ->
                if (syncStatus == SyncStatus.COMPLETED) {
                    val interPeriodConfig = RemoteConfigHolder.remoteConfig
                        ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    val interPeriod = interPeriodConfig.getInterPeriod()
                    var defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                    defaultPrefs.edit().also {
                        // Same key that AdStateHolder.getInterPeriod reads.
                        it.putLong("inter_inter", interPeriod)
                        it.apply()
                    }


                    // If the returned object is not an AdConfig, onComplete is skipped without any
                    // error.
                    val adConfigSource = RemoteConfigHolder.remoteConfig
                        ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    (adConfigSource.getObject(
                        AdConfig::class.java,
                        "ad_config_v6"
                    ) as? AdConfig)?.let { adConfig ->
                        onComplete(adConfig)
                    }
                }
            }
        }
    }
}
