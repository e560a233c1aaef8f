/*
 * Reports the device's push token at most once per user and token pair. sync() cancels any running
 * job and launches syncPushToken on an IO scope, which reads the user ID and the Firebase token
 * and compares them with a snapshot kept in a DataStore file. When they differ, the token is
 * logged as an event split into parts and a new snapshot is written. A second branch, chosen by a
 * fixed flag, also posts the token to a backend through Retrofit and stores whether the post
 * succeeded. The snapshot and the single syncJob are the state that successive syncs share.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import app.analytics.createEventMap
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.applovin.impl.mediation.ads.EventRequestLogger
import net.elvalia.analyticslib.eventbox.EnvironmentConfig
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import app.network.ServerSetting
import app.push.PushTokenRequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST
import tracker.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal class PushTokenRepository(
    private val appContext: Context,
    private val errorListener: AnalyticsTracker?,
    private val environmentConfig: EnvironmentConfig,
    private val userDataSource: UserDataSource,
    private val firebasePushTokenProvider: FirebasePushTokenProvider
) {

    /**
     * Selects the branch in syncPushToken; with false the token is only logged and stored, never
     * posted to the backend.
     */
    private val usePrimaryStore = false

    /**
     * SupervisorJob keeps one failed sync from cancelling the scope, so later sync calls can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the most recently launched sync so the next call to sync can cancel it first.
     */
    private var syncJob: Job? = null

    private val dataSerializer by lazy { PushTokenDataSerializer() }

    /**
     * Persists the last handled user ID, token and success flag, so a repeated sync with unchanged
     * values does nothing.
     */
    private val Context.pushTokenDataStore: DataStore<PushTokenSnapshot> by dataStore(
        fileName = "push_token_sent_data.json",
        serializer = dataSerializer
    )

    /**
     * Every timeout is 60 seconds; callTimeout bounds the whole call, not just a single phase.
     */
    private val okhttpClient by lazy {
        OkHttpClient
            .Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Built on first use; the base URL depends on the environment's debug flag and goes through
     * ServerSetting.url.
     */
    private val pushTokenApiService by lazy {
        Retrofit
            .Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(
                ServerSetting.url(
                    if (environmentConfig.isDebug) {
                        "https://events-api-dev.analytics.example"
                    } else {
                        "https://events-api.analytics.example"
                    }
                )
            )
            .client(okhttpClient)
            .build()
            .create(UserDevicesApi::class.java)
    }

    private suspend fun syncPushToken() {
        val userId = userDataSource.getUserID().first()
        // Any failure while fetching the token becomes null, so a failing provider ends the sync
        // quietly instead of failing the job.
        val pushToken = runCatching { firebasePushTokenProvider.fetchToken() }
            .getOrNull()?.token

        // Without a token there is nothing to report, and the stored snapshot is left unchanged.
        if (pushToken.isNullOrEmpty()) {
            return
        }
        val dataStore = appContext.pushTokenDataStore

        if (!usePrimaryStore) {
            val currentDataStoreState = dataStore.data.first()
            val tokenValueSaved = currentDataStoreState.pushToken
            val tokenUserIdSaved = currentDataStoreState.userId
            // Logged again when the user or the token changed
            if (tokenUserIdSaved != userId || tokenValueSaved != pushToken) {
                logPushTokenEvent(pushToken)
                // The success flag is stored as false because this branch posts nothing.
                dataStore.updateData {
                    PushTokenSnapshot(
                        userId,
                        pushToken,
                        false
                    )
                }
            }
        } else {
            val currentDataStoreState = dataStore.data.first()
            // A stored isSuccess of false also triggers a resend, so a failed upload is retried on
            // the next sync even when the user and token are unchanged.
            if (currentDataStoreState.userId != userId ||
                currentDataStoreState.pushToken != pushToken ||
                !currentDataStoreState.isSuccess
            ) {
                logPushTokenEvent(pushToken)
                // The callback runs once the post returns or throws, and it writes that outcome
                // into the snapshot.
                sendToBackend(userId, pushToken) { isSuccess ->
                    dataStore.updateData {
                        PushTokenSnapshot(
                            userId,
                            pushToken,
                            isSuccess
                        )
                    }
                }
            }
        }
    }

    private fun logPushTokenEvent(pushToken: String) {
        if (pushToken.isNotEmpty()) {
            // For example, a 250-character token yields parts of 99, 99 and 52 characters.
            val chunkedPushTokenList = pushToken.chunked(99)
            val emptyData = emptyMap<String, Any>()
            val eventMap = createEventMap("fcm_token", "eventName", emptyData, "eventData", "payload")
            val eventData = LinkedHashMap<String, Any>()
            val mergedMap = LinkedHashMap(eventMap)
            // The token is split into parts of at most 99 characters: part1, part2, ...
            chunkedPushTokenList.forEachIndexed { index, string ->
                val dataItem = "part${index + 1}" to string
                eventData[dataItem.first] = dataItem.second
            }
            EventRequestLogger.log("fcm_token", eventData, mergedMap, EventBox)
        }
    }

    private suspend fun sendToBackend(
        userId: String,
        pushToken: String,
        callback: suspend (Boolean) -> Unit
    ) {
        // Any exception, including network errors, becomes a false result passed to the callback.
        try {
            val packageName = appContext.packageName
            val requestedBody: PushTokenRequestBody = PushTokenRequestBody(
                userId,
                pushToken,
                packageName
            )
            val apiKey = if (environmentConfig.isDebug) {
                "DEBUG_API_KEY_PLACEHOLDER"
            } else {
                "RELEASE_API_KEY_PLACEHOLDER"
            }

            val response = pushTokenApiService.registerUserDevice(
                apiKey = apiKey,
                requestBody = requestedBody
            )

            if (response.isSuccessful.not()) {
                // Reading the error body can itself fail, in which case null appears in the
                // reported message.
                val errorBodyAsString =
                    response.run { runCatching { errorBody()?.string() }.getOrNull() }
                errorListener?.onError(Throwable("Failed to send push token to service. User ID: $userId Code: ${response.code()} Error: $errorBodyAsString Request Body: $requestedBody"))
            }

            // If the callback throws here, the catch block invokes it a second time with false.
            callback.invoke(response.isSuccessful)
        } catch (e: Exception) {
            callback.invoke(false)
        }
    }

    fun sync() {
        // Cancelling first means rapid successive calls leave only the latest sync running.
        syncJob?.cancel()
        syncJob = scope.launch {
            syncPushToken()
        }
    }

    private interface UserDevicesApi {

        /**
         * Returning Response lets sendToBackend inspect non-2xx status codes instead of receiving
         * an exception.
         */
        @POST("/app/user-devices")
        suspend fun registerUserDevice(
            @Header("x-api-key") apiKey: String,
            @Body requestBody: PushTokenRequestBody
        ): Response<Any>
    }
}
