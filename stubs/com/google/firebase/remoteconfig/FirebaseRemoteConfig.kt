// Stands for Firebase Remote Config (firebase-config), whose SDK needs Google's servers and the
// merged manifest's component registrars: keeps the defaults, the fetched and the activated
// values, fetches the template from the Remote Config REST endpoint of the app's FirebaseApp
// project, and tells update listeners which keys a fetch changed.
package com.google.firebase.remoteconfig

import android.util.Log
import app.network.ServerSetting
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Values live only in memory here, so activated values are gone once the process ends, whereas the
 * SDK keeps activated config on disk across launches.
 */
class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {

    private val defaults = ConcurrentHashMap<String, String>()

    @Volatile
    private var fetched: Map<String, String>? = null

    @Volatile
    private var activated: Map<String, String> = emptyMap()

    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()
    private val executor = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient()

    fun setDefaultsAsync(defaultsMap: Map<String, Any>): Task<Void> {
        defaults.clear()
        defaultsMap.forEach { (key, value) -> defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
        fetchTemplate()
        activateFetched()
    }

    /**
     * Every call goes to the server here, whereas the SDK throttles fetches by a minimum fetch
     * interval of twelve hours by default.
     */
    fun fetch(): Task<Void> = Tasks.call(executor) {
        fetchTemplate()
        null
    }

    fun activate(): Task<Boolean> = Tasks.call(executor) { activateFetched() }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: run {
        Log.w(TAG, "No value of type 'String' exists for parameter key '$key'.")
        ""
    }

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    /**
     * Listeners here hear only from this instance's own fetches, including an HTTP failure of one,
     * whereas the SDK opens a real-time connection to the server for updates.
     */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    private fun activateFetched(): Boolean {
        val values = fetched ?: return false
        fetched = null
        activated = values
        return true
    }

    /**
     * POSTs the fetch request of the project; UPDATE brings the template's entries, NO_TEMPLATE
     * and EMPTY_CONFIG an empty config, NO_CHANGE nothing new.
     */
    private fun fetchTemplate() {
        val options = app.options
        val url = ServerSetting.url("https://firebaseremoteconfig.googleapis.com/v1/projects/${options.gcmSenderId}/namespaces/firebase:fetch")
        val body = JSONObject()
            .put("appId", options.applicationId)
            .put("packageName", app.applicationContext.packageName)
            .toString()
            .toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url(url)
            .header("X-Goog-Api-Key", options.apiKey)
            .post(body)
            .build()
        val responseJson = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                val error = FirebaseRemoteConfigException("Fetch failed: HTTP ${response.code}")
                listeners.forEach { it.onError(error) }
                throw error
            }
            JSONObject(response.body?.string() ?: "{}")
        }
        val values = when (responseJson.optString("state")) {
            "UPDATE" -> {
                val entries = responseJson.optJSONObject("entries") ?: JSONObject()
                entries.keys().asSequence().associateWith { entries.getString(it) }
            }
            "NO_CHANGE" -> return
            else -> emptyMap()
        }
        fetched = values
        val changedKeys = (values.keys + activated.keys).filter { values[it] != activated[it] }.toSet()
        if (changedKeys.isNotEmpty()) {
            val update = ConfigUpdate.create(changedKeys)
            listeners.forEach { it.onUpdate(update) }
        }
    }

    companion object {
        private const val TAG = "FirebaseRemoteConfig"
        private val instances = ConcurrentHashMap<String, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig =
            instances.getOrPut(app.name) { FirebaseRemoteConfig(app) }
    }
}
