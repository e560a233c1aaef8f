package app.analytics

import android.os.Bundle
import com.applovin.impl.mediation.ads.EventRequestLogger
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Logs events of an item
 * @property itemId Id of item
 * @property isItemPro Whether the item is pro
 * @see logEvent
 */
class ItemEventLogger {

    var itemId: String? = null

    var isItemPro: Boolean = false

    fun logEvent(data: Bundle?, eventName: String) {
        // A null bundle is logged as an empty one.
        val bundle = data ?: Bundle()
        val eventData = emptyMap<String, Any?>()
        val payload = createEventMap(eventName, "eventName", eventData, "eventData", "payload")
        val eventDataMap = LinkedHashMap<String, Any?>()
        val payloadMap = LinkedHashMap<String, Any?>()
        eventDataMap.putAll(eventData)
        payloadMap.putAll(payload)
        // eventData is empty, so the bundle alone fills the map, keeping key order.
        for (key in bundle.keySet()) {
            eventDataMap[key] = bundle.get(key)
        }
        // Passes the name, both maps and EventBox to EventRequestLogger.log.
        EventRequestLogger.log(eventName, eventDataMap, payloadMap, EventBox)
    }

    /**
     * Logs the event of item
     * @param data Bundle of extra event parameters
     * @param key Name of event
     */
    fun logItemEvent(data: Bundle?, key: String) {

        // A null bundle gets a new one; otherwise the caller's bundle is changed in place, and
        // existing item_id or is_item_pro keys are overwritten.
        if (data == null) {
            val bundle = Bundle()
            bundle.putString("item_id", itemId)
            bundle.putBoolean("is_item_pro", isItemPro)
            logEvent(bundle, key)
        } else {
            data.putString("item_id", itemId)
            data.putBoolean("is_item_pro", isItemPro)
            logEvent(data, key)
        }
    }
}
