/*
 * Forwards every Error message's exception to the optional error handler, whatever the debug flag.
 * Info messages never reach the handler.
 */
package app.logging

class LogMessageHandler(
    private val debugMode: Boolean,
    private val errorHandler: ((Throwable) -> Unit)?
) {

    fun log(logMessage: LogMessage) {
        if (debugMode) {
            // Only the error text is read in debug mode
            when (logMessage) {
                is LogMessage.Info -> Unit
                is LogMessage.Error -> logMessage.error.message
            }
        }

        if (logMessage is LogMessage.Error) {
            errorHandler?.invoke(logMessage.error)
        }
    }
}
