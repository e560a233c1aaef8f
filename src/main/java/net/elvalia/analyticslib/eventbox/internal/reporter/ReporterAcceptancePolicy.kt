package net.elvalia.analyticslib.eventbox.internal.reporter

import eventbox.EventBoxLoggerWrapper
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.InterceptorExecutor

/**
 * Decides whether a reporter takes an event (toolConfigs lists the event names it takes, all when
 * empty) and runs the reporter's own interceptors on it.
 */
open class ReporterAcceptancePolicy(
    private val eventBoxLogger: EventBoxLoggerWrapper,
    private val toolConfigs: List<String>,
    private val interceptorConfigs: List<EventInterceptor>,
) {
    suspend fun accept(eventRequest: EventRequest): EventRequest? {
        if (toolConfigs.isNotEmpty() && eventRequest.eventName !in toolConfigs) {
            eventBoxLogger.logger.log("${eventRequest.eventName} is not sent to this reporter")
            return null
        }
        return InterceptorExecutor.intercept(eventRequest, interceptorConfigs)
    }
}
