package errorreporter

/**
 * Where library code reports caught errors; the application sets the listener.
 */
object LyrebirdErrorReporter {

    fun interface ErrorReporterListener {
        fun onError(throwable: Throwable)
    }

    var errorReporterListener: ErrorReporterListener? = null
}
