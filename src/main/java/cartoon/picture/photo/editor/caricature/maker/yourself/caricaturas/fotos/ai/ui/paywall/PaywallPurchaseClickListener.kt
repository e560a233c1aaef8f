/*
 * Starts or retries a paywall purchase, or crops the image on a FaceCropFragment, depending on
 * type. For type 0 with no existing purchase, the clicked view's tag picks the path. Tag "2" logs
 * two analytics events and then asks the view model to start the purchase. Tag "1" logs a retry
 * event and reloads product data. Any other tag does nothing.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import app.analytics.createEventMap
import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.facecroplib.FaceCropFragment
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ProEventRequest

class PaywallPurchaseClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment as PaywallFragment
                if (!fragment.viewModel.isPurchased) {
                    // Tags are compared to strings, so a view tagged with the Int 2 would match
                    // neither branch.
                    if (view?.tag == "2") {
                        // Logs that the purchase was started from the continue button
                        val eventData = emptyMap<String, Any>()
                        val payload = createEventMap("pro_continue_source", "eventName", eventData, "eventData", "payload")
                        val data = LinkedHashMap<String, Any>()
                        // The payload is copied into a new LinkedHashMap, which keeps its
                        // insertion order. The item_id entry goes into a separate data map, so the
                        // request carries both maps.
                        val mergedPayload = LinkedHashMap(payload)
                        val dataItem = "item_id" to "continue_button"
                        data[dataItem.first] = dataItem.second
                        EventBox.logEventRequest(EventRequest("pro_continue_source", data, mergedPayload))

                        // Reports the purchase attempt with the currently selected product
                        val purchaseEvents = fragment.purchaseEvents
                        val purchaseBundle = fragment.purchaseBundle
                        val viewModel = fragment.viewModel
                        val productLoader = viewModel.productLoader
                        // The reported product follows the trial switch: when the trial option is
                        // selected it is the weekly product id, otherwise the yearly one.
                        val productId = if (viewModel.uiState.value.trialOptionSelected) {
                            productLoader.weeklyProductId
                        } else {
                            productLoader.yearlyProductId
                        }
                        // A missing launch origin or paywall type is logged as "unknown" rather
                        // than null.
                        val launchOrigin = purchaseBundle?.purchaseLaunchOrigin?.eventId ?: "unknown"
                        val paywallId = purchaseEvents.paywallType ?: "unknown"
                        EventBox.logProEvent(
                            ProEventRequest.ProContinue(
                                launchOrigin,
                                paywallId,
                                purchaseBundle?.extraLaunchInfoForEventName,
                                null,
                                null,
                                productId,
                                null
                            )
                        )
                        // Both events are logged before this check, so they are sent even when the
                        // activity is gone and no purchase starts.
                        fragment.activity?.let {
                            fragment.viewModel.startPurchase(
                                activity = it
                            )
                        }
                    } else if (view?.tag == "1") {
                        // The retry is tracked first, then loadInitialData fetches the products
                        // again.
                        fragment.purchaseEvents.trackEvent("proNoSkuRetry", null, fragment.purchaseBundle)
                        fragment.viewModel.loadInitialData()

                    }
                }
            }
            else -> {
                // Any type other than 0 requires a FaceCropFragment, or the cast throws.
                fragment as FaceCropFragment
                fragment.cropImage()
            }
        }
    }

}
