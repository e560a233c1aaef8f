package errorreporter

interface ErrorReporterListener {
    fun report(throwable: Throwable)
}
