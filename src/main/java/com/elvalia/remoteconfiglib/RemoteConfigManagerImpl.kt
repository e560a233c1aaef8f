package com.elvalia.remoteconfiglib

import android.content.Context

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.gson.Gson
import com.elvalia.remoteconfiglib.manipulator.JsonManipulator
import com.elvalia.remoteconfiglib.manipulator.JsonManipulatorRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow


/**
 * Setup runs in the background on construction; getters can be called before the first sync ends,
 * and progress is reported through syncStatus.
 */
internal class RemoteConfigManagerImpl(
    context: Context,
    private val defaults: RemoteConfigDefaults,
    private val fetchType: FetchType,
    configSource: ConfigSource?,
    errorCallback: ErrorCallback?,
) : RemoteConfigManager {

    /**
     * Starts as PROCESSING, then becomes COMPLETED or FAILED after the first sync, or
     * FIREBASE_NOT_SUPPORTED if setup throws.
     */
    override val syncStatus = MutableStateFlow(SyncStatus.PROCESSING)

    private val jsonManipulator = JsonManipulator(configSource, errorCallback)
    private val defaultsProvider = DefaultsProviderDataSource(context, defaults, errorCallback)

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; nothing in this class
     * cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        scope.launch {
            kotlin.runCatching {
                val remoteConfig = FirebaseRemoteConfig.getInstance()

                val defaultsMap = withContext(Dispatchers.IO) {
                    defaultsProvider.createDefaultsMapOnIo()
                }

                remoteConfig.setDefaultsAsync(defaultsMap)

                //we are getting listeners for first sync
                remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                    syncStatus.value =
                        if (task.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
                }

                // config updates are only listened to for realtime fetch type
                if (fetchType is FetchType.Realtime) {
                    // Declared before assignment so the listener can remove its own registration
                    // from inside onUpdate.
                    var onConfigUpdateListener: ConfigUpdateListenerRegistration? = null

                    onConfigUpdateListener =
                        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {

                            //this block will be called if config update happened, which updates your config values at runtime
                            override fun onUpdate(configUpdate: ConfigUpdate) {

                                // Each update goes back to PROCESSING until SyncStatusUpdater sets
                                // COMPLETED or FAILED.
                                syncStatus.value = SyncStatus.PROCESSING

                                //we are updating realtime config values
                                remoteConfig.activate()
                                    .addOnCompleteListener(SyncStatusUpdater(this@RemoteConfigManagerImpl))

                                //we remove listener when config update happened
                                onConfigUpdateListener?.remove()
                            }

                            // The error is only passed on; the sync status and the registration
                            // stay as they are.
                            override fun onError(error: FirebaseRemoteConfigException) {
                                errorCallback?.onError(error)
                            }
                        })
                }
            }.onFailure { error ->
                syncStatus.value = SyncStatus.FIREBASE_NOT_SUPPORTED
                // Any exception thrown during setup lands here, including one from getInstance.
                errorCallback?.onError(error)
            }
        }
    }

    /**
     * Returns value of the given key in given class type, by converting json string in remote config
     * to object. Be sure that json string and to be converted object type is matching
     */
    override fun getObject(classType: Class<*>, jsonKey: String): Any? {

        // A missing or blank value gives null without calling Gson.
        val json = getString(jsonKey).ifBlank { null } ?: return null

        // Any parse failure, including a type mismatch, gives null instead of throwing.
        return try {
            Gson().fromJson(json, classType)
        } catch (error: Throwable) {
            null
        }
    }

    /**
     * Works on the raw string only when a config source is set; otherwise the string is returned
     * unchanged.
     */
    override suspend fun getJson(key: String): String {

        val jsonString = getString(key)

        //if no manipulation is required just return result
        if (jsonManipulator.configSource == null) {
            return jsonString
        }

        //if manipulation is required, manipulate json and then return it
        return jsonManipulator.manipulate(JsonManipulatorRequest(jsonString)).resultJson
    }

    override fun getString(key: String): String {
        // Lookup order is the activated value, then the default container, then an empty string.
        // If anything throws, the programmatic default is used, which must be a String or the cast
        // throws.
        return runCatching {
            FirebaseRemoteConfig.getInstance().getString(key)
        }.getOrElse { return (defaults.values[key] ?: "") as String }
    }

    /**
     * Same lookup order as getString, for inter_period, giving 0 when absent. The programmatic
     * default must be a Long; an Int default such as 30 fails the cast.
     */
    override fun getInterPeriod(): Long {
        return runCatching {
            FirebaseRemoteConfig.getInstance().getLong("inter_period")
        }.getOrElse {
            return (defaults.values["inter_period"] ?: 0L) as Long
        }
    }

    /**
     * Same lookup order for ltv_in_usd, giving 0.0 when absent. The programmatic default must be a
     * Double; a Float or Int default fails the cast.
     */
    override fun getLtvInUsd(): Double {
        return runCatching {
            FirebaseRemoteConfig.getInstance().getDouble("ltv_in_usd")
        }.getOrElse {
            return (defaults.values["ltv_in_usd"] ?: 0.0) as Double
        }
    }

    /**
     * Parses the value of key, overrides applied, into classType; waits for the overrides on the
     * calling thread. A missing or unparsable value gives null.
     */
    override fun <T> getConfigBlocking(classType: Class<T>, key: String): T? {
        val json = runBlocking { getJson(key) }.ifBlank { null } ?: return null
        return runCatching { Gson().fromJson(json, classType) }.getOrNull()
    }
}
