/*
 * A log entry is either an info text or a caught exception.
 */
package app.logging

sealed class LogMessage {
    data class Info(val message: String) : LogMessage()
    data class Error(val error: Exception) : LogMessage()
}
