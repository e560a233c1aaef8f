package net.elvalia.analyticslib.eventbox.internal.reporter

import java.util.concurrent.CopyOnWriteArrayList
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Hands each event to every reporter, in the order they were added.
 */
internal class EventReporterExecutor(val reporters: CopyOnWriteArrayList<EventReporter>) {
    suspend fun dispatch(eventRequest: EventRequest) {
        reporters.forEach { it.report(eventRequest) }
    }
}
