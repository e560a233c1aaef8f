package customreporter

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ReporterConfig
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter

/**
 * Passes every event to a reporter the app or a library registered.
 */
class CustomEventReporter(val reporterType: ReporterConfig.ReporterType.CustomReporterType) : EventReporter {
    override suspend fun report(eventRequest: EventRequest) {
        reporterType.reporterData.onEvent(eventRequest)
    }
}
