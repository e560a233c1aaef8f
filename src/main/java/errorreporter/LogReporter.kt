package errorreporter

interface LogReporter {
    fun log(message: String)
}
