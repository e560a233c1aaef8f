/*
 * Wraps a single log message string as a value type.
 */
package log

internal data class LogMessage(val message: String)
