package net.elvalia.analyticslib.eventbox

import android.content.Context
import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import tracker.AnalyticsTracker

interface EventSender {
    class EventSenderBuilder(context: Context) {
        /**
         * Logging is off unless the caller replaces this config.
         */
        var logger: LoggerConfig = LoggerConfig(false)
        /**
         * Keeps the application context rather than the one passed in, so the builder does not
         * hold on to an Activity.
         */
        val context: Context = context.applicationContext
        var config = EnvironmentConfig(false)
        val reporters = mutableListOf<EventReporter>()
        val pendingEvents = mutableListOf<EventRequest>()
        val pendingReporters = mutableListOf<ReporterConfig>()
        /**
         * Both lateinit fields must be assigned before they are read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var analyticsTracker: AnalyticsTracker
        lateinit var sessionManager: PriceProvider
    }

    fun getUserId(): Flow<String>

    fun setUserId(userId: String)

    fun getSessionId(): String

    suspend fun isSessionValid(): Boolean

    fun startSession()

    fun getSessionData(): Flow<*>

    suspend fun isFirstOpen(): Boolean

    fun sync()

    fun setUserProperties(userProperties: Map<String, Any?>)

    suspend fun saveUserProperties(userProperties: LinkedHashMap<String, Any?>)

    fun sendEvent(event: EventRequest)

    fun addReporter(reporter: ProEventRequest)

    fun removeReporter(reporter: ReporterConfig)
}
