package errorreporter

import log.ErrorReporterHolder

/**
 * The app's door to the error reporter that the ErrorReporter library installs.
 */
object LyrebirdErrorReporter {
    var errorReporterListener: ErrorReporterListener?
        get() = ErrorReporterHolder.listener
        set(value) {
            ErrorReporterHolder.listener = value
        }
}
