/*
 * Rebuilds an event through a chain of interceptors. The name, data and payload are copied into a
 * fresh builder, passed through each interceptor in list order, and built. The instance applies
 * its own list; the companion form serves per-reporter lists.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Runs every interceptor over the event, in order.
 */
internal class InterceptorExecutor(private val eventBoxInterceptors: List<EventInterceptor>) {
    suspend fun intercept(eventRequest: EventRequest): EventRequest =
        intercept(eventRequest, eventBoxInterceptors)

    companion object {
        suspend fun intercept(eventRequest: EventRequest, interceptors: List<EventInterceptor>): EventRequest {
            var builder = EventRequest.EventRequestBuilder(eventRequest.eventName, eventRequest.eventData, eventRequest.payload)
            for (interceptor in interceptors) {
                // Each interceptor receives the builder the previous one returned, so later
                // interceptors see earlier changes; an empty list just rebuilds from the copied
                // fields.
                builder = interceptor.intercept(builder)
            }
            return builder.build()
        }
    }
}
