package logging

/**
 * A message payboxlib logs: plain information or an error with its cause.
 */
sealed class LogMessage {
    data class InfoMessage(val message: String) : LogMessage()
    data class ErrorMessage(val message: String?, val throwable: Throwable?) : LogMessage()
}
