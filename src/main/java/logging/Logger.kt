package logging

import android.util.Log

/**
 * Passes every message to the application's callback; in debug mode also writes it to logcat.
 */
class Logger(
    private val isDebugMode: Boolean,
    private val loggingCallback: LoggingCallback?
) : LoggingCallback {

    override fun log(message: LogMessage) {
        if (isDebugMode) {
            when (message) {
                is LogMessage.InfoMessage -> Log.i("PayBox", message.message)
                is LogMessage.ErrorMessage -> Log.e("PayBox", message.message, message.throwable)
            }
        }
        loggingCallback?.log(message)
    }
}
