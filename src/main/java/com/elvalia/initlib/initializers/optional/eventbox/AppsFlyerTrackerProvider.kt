package com.elvalia.initlib.initializers.optional.eventbox

import android.content.Context
import com.appsflyer.AppsFlyerLib
import net.elvalia.analyticslib.eventbox.ReporterData

/**
 * An EventBox reporter that forwards every event to AppsFlyer.
 */
class AppsFlyerTrackerProvider(private val context: Context) {
    fun getReporterData(): ReporterData = ReporterData { eventRequest ->
        AppsFlyerLib.getInstance().logEvent(context, eventRequest.eventName, eventRequest.eventData)
    }
}
