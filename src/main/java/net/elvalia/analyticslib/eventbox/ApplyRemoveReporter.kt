/*
 * Finds the custom event reporter that matches a reporter config and removes it from the
 * executor's reporter list. Debug and unknown reporter types leave the list unchanged.
 */
package net.elvalia.analyticslib.eventbox

import customreporter.CustomEventReporter

internal fun EventSenderImpl.applyRemoveReporter(reporter: ReporterConfig) {
    when (reporter.type) {
        is ReporterConfig.ReporterType.CustomReporterType -> {
            with(reporterExecutor.reporters) {
                // Two reporters match when their reporter types have equal hash codes. Only the
                // first match is removed, and when nothing matches the list is left as it is.
                this.firstOrNull { it is CustomEventReporter && reporter.type.hashCode() == it.reporterType.hashCode() }
                    ?.let { remove(it) }
            }
        }
        is ReporterConfig.ReporterType.DebugReporterType -> {
            // nothing to remove for debugging reporter
        }
        is ReporterConfig.ReporterType.UnknownReporterType -> {
            // nothing to remove for unknown reporter
        }
    }
}
