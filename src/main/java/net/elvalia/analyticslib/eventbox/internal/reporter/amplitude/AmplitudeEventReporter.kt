/*
 * Sends events to the Amplitude tool once the acceptance policy has filtered them by name and
 * applied this reporter's interceptors.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.amplitude

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsInstanceProvider

internal class AmplitudeEventReporter(
    private val toolsInstanceProvider: ToolsInstanceProvider,
    private val reporterAcceptancePolicy: AmplitudeEventReporterAcceptancePolicy,
) : EventReporter {
    override suspend fun report(eventRequest: EventRequest) {
        // A null result means this reporter does not take the event.
        val event = reporterAcceptancePolicy.accept(eventRequest) ?: return
        // While amplitudeTool is null, the event is dropped without error.
        toolsInstanceProvider.amplitudeTool?.track(event.eventName, event.eventData)
    }
}
