/*
 * Process-wide, mutable slots for the error listener and log reporter; both are null until
 * assigned.
 */
package log

import errorreporter.ErrorReporterListener
import errorreporter.LogReporter

object ErrorReporterHolder {
    var listener: ErrorReporterListener? = null
    var logReporter: LogReporter? = null
}
