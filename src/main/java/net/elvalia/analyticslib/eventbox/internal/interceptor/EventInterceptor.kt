package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Changes an event before it reaches the reporters.
 */
interface EventInterceptor {
    suspend fun intercept(eventRequestBuilder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder
}
