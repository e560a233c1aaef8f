package com.elvalia.dialogslib.rate

import analytics.createEventMap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MapMerger
import com.applovin.impl.mediation.ads.f_2
import net.elvalia.analyticslib.eventbox.EventBox

object RateAnalytics {

    /**
     * Every rate event carries empty event data, plus a "type" of "no_reward" in extraData.
     */
    fun logRateEvent(eventName: String) {
        val eventBox = EventBox
        val eventData = emptyMap<String, Any>()
        val eventPayload = createEventMap(eventName, "eventName", eventData, "eventData", "payload")
        val extraData = LinkedHashMap<String, Any>()
        val mergedData = MapMerger.merge(extraData, eventData, eventPayload)
        val typeItem = "type" to "no_reward"
        extraData[typeItem.first] = typeItem.second
        f_2.a(eventName, extraData, mergedData, eventBox)
    }
}
