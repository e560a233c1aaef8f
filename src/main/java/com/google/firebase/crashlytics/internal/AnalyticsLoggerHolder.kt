package com.google.firebase.crashlytics.internal

import app.brisavel.AnalyticsLogger

/**
 * Holds the app's analytics logger for the libraries; set in Application.onCreate.
 */
object AnalyticsLoggerHolder {
    @JvmField
    var logger: AnalyticsLogger? = null
}
