package com.applovin.impl.mediation.ads

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Logs an event built from a name, its data and its payload through the given EventBox; null
 * data values are left out.
 */
object EventRequestLogger {
    @JvmStatic
    fun log(eventName: String, eventData: Map<String, Any?>, payload: Map<String, Any?>, eventBox: EventBox) {
        val data = LinkedHashMap<String, Any>()
        eventData.forEach { (key, value) -> if (value != null) data[key] = value }
        eventBox.logEventRequest(EventRequest(eventName, data, payload))
    }
}
