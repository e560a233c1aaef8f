/*
 * Single-method receiver of each LogMessage; being a fun interface, a lambda can implement it.
 */
package logging

fun interface LogSink {
    fun log(message: LogMessage)
}
