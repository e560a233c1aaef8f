package app.brisavel

import android.os.Bundle

/**
 * Where the libraries log their analytics events; the app forwards them to its item logger.
 */
interface AnalyticsLogger {
    fun logEvent(event: Bundle?, key: String)
}
