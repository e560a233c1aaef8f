package com.google.firebase.crashlytics.internal

import app.brisavel.AnalyticsLogger

/**
 * Holds the app's analytics logger (b) for the libraries; set in Application.onCreate.
 */
object f_2 {
    @JvmField
    var b: AnalyticsLogger? = null
}
