package net.elvalia.analyticslib.eventbox

import analytics.createEventMap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MapMerger
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.EventBoxInitCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

object EventBox {

    val stateFlow = MutableStateFlow(false)

    var delegate: EventSender? = null

    fun getSessionData(): Flow<*> {
        // Each member falls back to EventBoxInitCheck.throwNotInitialized() when delegate is
        // unset.
        return delegate?.getSessionData() ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun getUserId(): Flow<String?> {
        return delegate?.getUserId() ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun logEvent(eventName: String, vararg values: Pair<String, Any>) {
        delegate?.let {
            // Props stay empty here; only the vararg pairs become event parameters.
            val props = emptyMap<String, Any>()
            val payload = createEventMap(eventName, "eventName", props, "eventData", "payload")
            val params = LinkedHashMap<String, Any>()
            // The merge receives params while it is still empty; the pairs are added afterwards.
            val metaMap = MapMerger.merge(params, props, payload)
            // A repeated key keeps its last value, and LinkedHashMap keeps first-insertion order.
            for (pair in values) {
                params[pair.first] = pair.second
            }

            it.sendEvent(
                EventRequest(
                    eventName,
                    params,
                    metaMap
                )
            )
        } ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun logEventRequest(eventRequest: EventRequest) {
        // The request is forwarded unchanged and gets no payload merging, unlike logEvent.
        delegate?.sendEvent(eventRequest)
            ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun flush() {
        delegate?.startSession()
            ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun logProEvent(proEventRequest: ProEventRequest) {
        delegate?.addReporter(proEventRequest)
            ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun setUserProperties(userProperties: Map<String, Any>) {
        delegate?.setUserProperties(userProperties)
            ?: EventBoxInitCheck.throwNotInitialized()
    }

    suspend fun isFirstSession(): Boolean {
        return delegate?.isSessionValid() ?: EventBoxInitCheck.throwNotInitialized()
    }

    suspend fun isSecondSession(): Boolean {
        return delegate?.isFirstOpen() ?: EventBoxInitCheck.throwNotInitialized()
    }

    suspend fun setUserPropertiesSync(userProperties: LinkedHashMap<String, Any?>) {
        delegate?.saveUserProperties(userProperties) ?: EventBoxInitCheck.throwNotInitialized()
    }
}
