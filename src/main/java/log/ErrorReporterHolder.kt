package log

import errorreporter.ErrorReporterListener
import errorreporter.LogReporter

object ErrorReporterHolder {
    var errorReporterListener: ErrorReporterListener? = null
    var logReporter: LogReporter? = null
}
