/*
 * Forwards tracker errors to the listener held in ErrorReporterHolder. If no listener is set, it
 * only logs a setup reminder.
 */
package com.elvalia.initlib.initializers

import tracker.AnalyticsTracker
import log.ErrorReporterHolder

class ErrorReportingListener : AnalyticsTracker {

    override fun onError(throwable: Throwable) {
        if (ErrorReporterHolder.listener == null) {
            android.util.Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }

        ErrorReporterHolder.listener?.report(throwable)
    }
}
