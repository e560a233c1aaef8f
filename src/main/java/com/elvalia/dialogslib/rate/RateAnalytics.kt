/*
 * Builds a payload from a rate event name and hands it to EventRequestLogger.log with EventBox,
 * plus a fixed type entry.
 */
package com.elvalia.dialogslib.rate

import app.analytics.createEventMap
import com.applovin.impl.mediation.ads.EventRequestLogger
import net.elvalia.analyticslib.eventbox.EventBox

object RateAnalytics {

    fun logRateEvent(eventName: String) {
        val eventBox = EventBox
        val eventData = emptyMap<String, Any>()
        val eventPayload = createEventMap(eventName, "eventName", eventData, "eventData", "payload")
        val extraData = LinkedHashMap<String, Any>()
        val mergedData = LinkedHashMap(eventPayload)
        // The type entry is always no_reward and goes only into extraData, not into mergedData.
        val typeItem = "type" to "no_reward"
        extraData[typeItem.first] = typeItem.second
        EventRequestLogger.log(eventName, extraData, mergedData, eventBox)
    }
}
