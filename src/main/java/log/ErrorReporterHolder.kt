package log

/**
 * Holds the app's error reporter, set once at start-up; libraries report through it.
 */
object ErrorReporterHolder {

    fun interface ErrorReporterListener {
        fun report(throwable: Throwable)
    }

    var listener: ErrorReporterListener? = null
}
