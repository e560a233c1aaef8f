package net.elvalia.analyticslib.eventbox.internal.logger

import android.util.Log
import tracker.AnalyticsTracker

/**
 * Writes EventBox's own messages to Logcat and hands its errors to the tracker.
 */
class EventBoxLogger(private val analyticsTracker: AnalyticsTracker?) : Logger {
    override fun log(message: String) {
        Log.d("EventBox", message)
    }

    override fun logError(throwable: Throwable) {
        Log.e("EventBox", throwable.message, throwable)
        analyticsTracker?.onError(throwable)
    }
}
