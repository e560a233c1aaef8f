/*
 * A suspend destination for one event request.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest

interface EventReporter {
    suspend fun report(eventRequest: EventRequest)
}
