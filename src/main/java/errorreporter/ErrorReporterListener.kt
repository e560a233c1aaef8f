package errorreporter

fun interface ErrorReporterListener {
    fun report(throwable: Throwable)
}
