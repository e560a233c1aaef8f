package logging

/**
 * The application's receiver of payboxlib's log messages.
 */
fun interface LoggingCallback : LogSink
