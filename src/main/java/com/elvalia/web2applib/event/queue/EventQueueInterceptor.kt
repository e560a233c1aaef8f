package com.elvalia.web2applib.event.queue

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor

/**
 * Runs on the events EventBox hands to the web2app reporter; the server takes the names only,
 * so the events pass unchanged.
 */
class EventQueueInterceptor : EventInterceptor {
    override suspend fun intercept(eventRequestBuilder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder =
        eventRequestBuilder
}
