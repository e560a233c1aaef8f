/*
 * Singleton front for analytics that forwards each call to the EventSender held in instance, which
 * must be assigned before any call. Apart from building the request in logEvent, it adds no logic
 * of its own. logEvent turns the vararg pairs into a parameter map and adds a metadata map from
 * createEventMap. loadingState is a shared boolean flow that starts false.
 */
package net.elvalia.analyticslib.eventbox

import app.analytics.createEventMap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.EventBoxInitCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.internal.session.SessionInfo

object EventBox {

    /**
     * Public mutable flow, so any caller can read or change the loading flag.
     */
    val loadingState = MutableStateFlow(false)

    /**
     * Must be set before use; while it is null every call below falls to throwNotInitialized.
     */
    var instance: EventSender? = null

    fun getSessionData(): Flow<SessionInfo> {
        // Each member falls back to EventBoxInitCheck.throwNotInitialized() when instance is
        // unset.
        return instance?.getSessionData() ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun getUserId(): Flow<String> {
        return instance?.getUserId() ?: EventBoxInitCheck.throwNotInitialized()
    }

    /**
     * Pairs are copied in order into a LinkedHashMap, so a repeated key keeps the later value:
     * ("a", 1), ("a", 2) yields a=2.
     */
    fun logEvent(eventName: String, vararg values: Pair<String, Any>) {
        instance?.let {
            val props = emptyMap<String, Any>()
            // Metadata is built from an empty property map and copied into its own LinkedHashMap
            // before sending.
            val payload = createEventMap(eventName, "eventName", props, "eventData", "payload")
            val params = LinkedHashMap<String, Any>()
            val metaMap = LinkedHashMap(payload)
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
        instance?.sendEvent(eventRequest)
            ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun flush() {
        instance?.sendAppEditEvent()
            ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun logProEvent(proEventRequest: ProEventRequest) {
        instance?.sendProEvent(proEventRequest)
            ?: EventBoxInitCheck.throwNotInitialized()
    }

    fun setUserProperties(userProperties: Map<String, Any>) {
        instance?.setUserProperties(userProperties)
            ?: EventBoxInitCheck.throwNotInitialized()
    }

    /**
     * Suspends in the sender's check; this object keeps no session state itself.
     */
    suspend fun isFirstSession(): Boolean {
        return instance?.isFirstSession() ?: EventBoxInitCheck.throwNotInitialized()
    }

    suspend fun isSecondSession(): Boolean {
        return instance?.isSecondSession() ?: EventBoxInitCheck.throwNotInitialized()
    }

    /**
     * The suspending counterpart of setUserProperties, calling saveUserProperties on the sender.
     */
    suspend fun setUserPropertiesSync(userProperties: LinkedHashMap<String, Any>) {
        instance?.saveUserProperties(userProperties) ?: EventBoxInitCheck.throwNotInitialized()
    }
}
