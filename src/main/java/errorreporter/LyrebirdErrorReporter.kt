package errorreporter

import log.ErrorReporterHolder

/**
 * The app's door to the error reporter that the ErrorReporter library installs.
 */
object LyrebirdErrorReporter {
    var errorReporterListener: ErrorReporterListener?
        get() = ErrorReporterHolder.errorReporterListener
        set(value) {
            ErrorReporterHolder.errorReporterListener = value
        }
}
