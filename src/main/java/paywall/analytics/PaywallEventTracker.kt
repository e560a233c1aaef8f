/*
 * Reports paywall analytics by two routes: EventBox and EventRequestLogger calls, and the injected
 * ItemEventLogger for keyed bundle events. The mutable paywallType is shared by trackPurchase and
 * trackEvent, so it should be set before either runs.
 */
package paywall.analytics

import android.os.Bundle
import app.analytics.ItemEventLogger
import app.analytics.createEventMap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import com.applovin.impl.mediation.ads.EventRequestLogger
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest

class PaywallEventTracker(
    private val eventProvider: ItemEventLogger
) {

    /**
     * While null, trackPurchase reports "unknown" as paywallId and trackEvent leaves out
     * "paywall_type".
     */
    var paywallType: String? = null

    fun trackPurchase(purchaseBundle: PurchaseFragmentBundle?) {
        EventBox.logProEvent(
            ProEventRequest.ProView(
                source = purchaseBundle?.purchaseLaunchOrigin?.eventId ?: "unknown",
                paywallId = paywallType ?: "unknown",
                filter = purchaseBundle?.extraLaunchInfoForEventName,
                null,
                null,
                null,
            )
        )
    }

    fun trackEvent(
        key: String,
        bundle: Bundle? = null,
        purchaseBundle: PurchaseFragmentBundle?,
    ) {
        // With no purchase bundle or launch origin this defaults to true, so logItemEvent is
        // chosen.
        val logToFirebase = purchaseBundle?.purchaseLaunchOrigin?.isProjectIdExists ?: true
        // A bundle passed in is filled in place; "source" and "itemId" overwrite its keys even
        // when null.
        val combinedBundle = bundle ?: Bundle()
        paywallType?.let {
            combinedBundle.putString("paywall_type", it)
        }
        combinedBundle.putString(
            "source", purchaseBundle?.purchaseLaunchOrigin?.eventId
        )
        combinedBundle.putString(
            "itemId", purchaseBundle?.extraLaunchInfoForEventName
        )
        if (logToFirebase) {
            eventProvider.logItemEvent(combinedBundle, key)
        } else {
            eventProvider.logEvent(combinedBundle, key)
        }
    }

    fun logSuccessEvent() {
        val eventData = emptyMap<String, Any>()
        val payload = createEventMap("paywall_success_artleap", "eventName", eventData, "eventData", "payload")
        // The data map always carries item_id set to "continue_button".
        val data = LinkedHashMap<String, Any>()
        val mergedPayload = LinkedHashMap(payload)
        val dataItem = "item_id" to "continue_button"
        data[dataItem.first] = dataItem.second
        EventRequestLogger.log("paywall_success_artleap", data, mergedPayload, EventBox)
    }
}
