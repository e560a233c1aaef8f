/*
 * Declares the public analytics sender: user id access, session checks and session data, user
 * properties, event sending, and adding or removing reporters at runtime. The nested builder
 * collects the context, logger and environment settings, reporter configs, interceptors, listeners
 * and optional tracker and provider that are used to create a sender.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.session.SessionInfo
import tracker.AnalyticsTracker

interface EventSender {
    class EventSenderBuilder(context: Context) {
        /**
         * Starts as LoggerConfig(false) and stays that way until setLoggerConfig replaces it.
         */
        var logger: LoggerConfig = LoggerConfig(false)
        /**
         * Stores the application context rather than the given one, so the builder does not keep a
         * short-lived context such as an Activity alive.
         */
        val context: Context = context.applicationContext
        var config = EnvironmentConfig(false)
        /**
         * Reporter configs and interceptors are kept in the order they are added, and duplicates
         * are not filtered out.
         */
        val reporters = ArrayList<ReporterConfig>()
        val interceptors = ArrayList<EventInterceptor>()
        val eventListeners = ArrayList<UserPropertyProvider>()
        /**
         * Both stay null unless the caller assigns them.
         */
        var analyticsTracker: AnalyticsTracker? = null
        var sessionManager: PriceProvider? = null

        fun addReporterConfig(reporterConfig: ReporterConfig) {
            reporters.add(reporterConfig)
        }

        fun setLoggerConfig(loggerConfig: LoggerConfig) {
            logger = loggerConfig
        }

        fun addEventBoxPlugin(interceptor: EventInterceptor) {
            interceptors.add(interceptor)
        }
    }

    fun start()

    /**
     * The user id is emitted as a Flow, while getUserIDSync returns the current value directly.
     */
    fun getUserId(): Flow<String>

    fun setUserID(userID: String)

    fun getUserIDSync(): String

    suspend fun isFirstSession(): Boolean

    suspend fun isSecondSession(): Boolean

    fun sendMyFirstOpenEvent()

    fun sendAppEditEvent()

    fun getSessionData(): Flow<SessionInfo>

    fun setUserProperties(userProperties: Map<String, Any>)

    suspend fun saveUserProperties(userProperties: LinkedHashMap<String, Any>)

    fun sendEvent(eventRequest: EventRequest)

    fun sendProEvent(proEventRequest: ProEventRequest)

    fun addReporter(reporter: ReporterConfig)

    /**
     * This is the runtime counterpart of addReporter.
     */
    fun removeReporter(reporter: ReporterConfig)
}
