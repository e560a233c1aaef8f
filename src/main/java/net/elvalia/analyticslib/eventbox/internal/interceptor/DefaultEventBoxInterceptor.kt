/*
 * Adds a session_count entry to each event builder, taken as the first value of the session data
 * source's count flow.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource

/**
 * Tags every event with the session count.
 */
internal class DefaultEventBoxInterceptor(private val sessionDataSource: SessionDataSource) : EventInterceptor {
    override suspend fun intercept(eventRequestBuilder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder {
        // first() suspends until the flow emits once, then stops collecting.
        eventRequestBuilder.addData("session_count" to sessionDataSource.getSessionCount().first())
        return eventRequestBuilder
    }
}
