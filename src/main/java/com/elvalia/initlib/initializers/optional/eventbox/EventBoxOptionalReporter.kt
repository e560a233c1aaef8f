package com.elvalia.initlib.initializers.optional.eventbox

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor

/**
 * Runs on the events of the AppsFlyer reporter; they pass unchanged.
 */
class EventBoxOptionalReporter : EventInterceptor {
    override suspend fun intercept(eventRequestBuilder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder =
        eventRequestBuilder
}
