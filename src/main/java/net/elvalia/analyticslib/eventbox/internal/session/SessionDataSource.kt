/*
 * Keeps a persisted session counter in the preferences DataStore, bumping it once per instance in
 * a background coroutine and exposing it as count and SessionInfo flows. The firstOpenFlow state
 * turns true only after that increment is written. sendMyFirstOpenEvent reads the current count
 * once and sends a myFirstOpen request only when it equals 1.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import app.analytics.createEventMap
import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.user.dataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventRequest

internal class SessionDataSource(context: Context, scope: CoroutineScope) {

    private val dataStore = context.dataStore

    private val _firstOpenSent = MutableStateFlow(false)
    val firstOpenFlow: StateFlow<Boolean> = _firstOpenSent

    init {
        scope.launch {
            migrateSessionCount()

            dataStore.edit {
                // A missing key starts from 0, so a fresh store holds 1 after the first launch and
                // 2 after the second.
                it[sessionCountKey] = (it[sessionCountKey] ?: 0L) + 1L
            }

            _firstOpenSent.value = true
        }
    }

    fun getSessionCount(): Flow<Long> = SessionCountFlow(dataStore.data)

    fun getSessionData(): Flow<SessionInfo> = SessionDataFlow(getSessionCount())

    private suspend fun migrateSessionCount() {
        // Nothing is migrated; stored values are used as they are.
    }

    suspend fun sendMyFirstOpenEvent(sendFunction: suspend (EventRequest) -> Unit) {
        // Takes the first snapshot only; before this instance's increment lands, a missing key
        // still reads as 1.
        val sessionCount = SessionCountFlow(dataStore.data).first()
        if (sessionCount == 1L) {
            val eventMap =
                createEventMap(
                    "myFirstOpen",
                    "eventName",
                    emptyMap<String, Any?>(),
                    "eventData",
                    "payload",
                )
            val parameters = LinkedHashMap<String, Any>()
            val allParameters = LinkedHashMap(eventMap)
            sendFunction.invoke(
                EventRequest(
                    "myFirstOpen",
                    parameters,
                    allParameters,
                ),
            )
        }
    }
}
