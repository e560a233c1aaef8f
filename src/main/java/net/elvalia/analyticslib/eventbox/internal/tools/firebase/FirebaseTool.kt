/*
 * Passes events, the user id and user properties straight to the FirebaseAnalytics instance for
 * the given context.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import net.elvalia.analyticslib.eventbox.ReporterConfig

internal class FirebaseTool(context: Context, val type: ReporterConfig.ReporterType.DebugReporterType) {
    /**
     * getInstance returns the app's one FirebaseAnalytics; it is looked up once per FirebaseTool.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(name: String, params: Bundle) {
        firebaseAnalytics.logEvent(name, params)
    }

    fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics.setUserProperty(name, value)
    }
}
