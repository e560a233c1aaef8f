/*
 * Forwards accepted events to the Firebase tool. Before sending, the formatter trims the name and
 * packs the data into a Bundle.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import firebaseevent.FirebaseEventFormatter
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsInstanceProvider

internal class FirebaseEventReporter(
    private val toolsInstanceProvider: ToolsInstanceProvider,
    private val reporterAcceptancePolicy: FirebaseEventReporterAcceptancePolicy,
    private val formatter: FirebaseEventFormatter,
) : EventReporter {
    override suspend fun report(eventRequest: EventRequest) {
        // The event is formatted only after acceptance, so changes made by this reporter's
        // interceptors reach Firebase.
        val event = reporterAcceptancePolicy.accept(eventRequest) ?: return
        // While firebaseTool is null, the event is dropped without error.
        toolsInstanceProvider.firebaseTool?.logEvent(formatter.formatName(event.eventName), formatter.formatParams(event.eventData))
    }
}
