package com.elvalia.adlib

import android.content.Context
import android.os.Bundle
import app.analytics.createEventMap
import com.google.android.gms.ads.AdValue
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Utility object for logging paid ad analytics events.
 * Encapsulates actual event logic (sending paid ad impressions to analytics).
 */
internal object PaidAdAnalytics {

    /**
     * Logs a paid ad impression event to EventBox (analytics).
     *
     * This method collects info from ad and app session and combines into one event.
     */
    fun logPaidAdImpression(
        context: Context,
        format: String,
        adUnitId: String,
        mediationName: String,
        adValue: AdValue
    ) {

        val bundle = Bundle().apply {

            putString("format", format)
            putString("adunitid", adUnitId)
            putString("network", mediationName)
            putLong("valuemicros", adValue.valueMicros)
            putString("currency", adValue.currencyCode)
            putInt("precision", adValue.precisionType)
            // Converts micros to currency units: 1_500_000 micros gives 1.5.
            putDouble(
                "value",
                (adValue.valueMicros / 1_000_000f).toDouble()
            )
            putLong(
                "inter_period",
                AdStateHolder.getInterPeriod(context)
            )

            // remove() consumes the registration, so a later impression for the same ad unit logs
            // "unknown" unless the activity is registered again.
            val activityName =
                AdStateHolder.activityNameByAdUnit
                    .remove(adUnitId)

            // A missing or empty registered name is logged as "unknown".
            val finalName =
                if (activityName.isNullOrEmpty()) {

                    "unknown"

                } else {

                    activityName
                }

            putString(
                "activity_name",
                finalName
            )
        }

        val eventBox = EventBox
        // eventData is empty, so eventDataMap ends up holding only the bundle entries.
        val eventData = emptyMap<String, Any?>()
        val payload = createEventMap(
            "paid_ad_impression",
            "eventName",
            eventData,
            "eventData",
            "payload"
        )
        val eventDataMap = LinkedHashMap<String, Any?>()
        val payloadMap = LinkedHashMap<String, Any?>()
        eventDataMap.putAll(eventData)
        payloadMap.putAll(payload)

        // Copy every bundle entry into the event data
        for (key in bundle.keySet()) {
            eventDataMap[key] = bundle.get(key)
        }

        com.applovin.impl.mediation.ads.EventRequestLogger.log(
            "paid_ad_impression",
            eventDataMap,
            payloadMap,
            eventBox
        )
    }
}
