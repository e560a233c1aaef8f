package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import android.content.Context
import android.util.Log
import net.elvalia.analyticslib.eventbox.ReporterConfig

/**
 * Plain stand-in for the Amplitude client (its SDK is not in the build): writes what it would
 * send to Logcat.
 */
internal class AmplitudeTool(val type: ReporterConfig.ReporterType.UnknownReporterType, context: Context) {
    fun track(eventName: String, eventProperties: Map<String, Any>) {
        Log.i("Amplitude", "track $eventName $eventProperties")
    }

    fun setUserId(userId: String) {
        Log.i("Amplitude", "userId $userId")
    }

    fun setUserProperty(name: String, value: Any?) {
        Log.i("Amplitude", "userProperty $name=$value")
    }
}
