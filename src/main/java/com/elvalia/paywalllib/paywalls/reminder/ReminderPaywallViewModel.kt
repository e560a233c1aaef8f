/*
 * Keeps the reminder paywall's UI and availability state in read-only state flows backed by
 * mutable ones, and starts three independent loads when it is created. It reports success only for
 * a verified purchase result, logs a close event tagged with the request's source, its filter and
 * a fixed paywall id, and takes the product info from the request or else from library
 * configuration, throwing if neither has it.
 */
package com.elvalia.paywalllib.paywalls.reminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.createEventMap
import com.elvalia.payboxlib.ProcessResult
import com.google.common.collect.h0_2
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

internal class ReminderPaywallViewModel(
    val request: ReminderPaywallFragmentRequest
) : ViewModel() {

    /**
     * Starts empty so collectors get a value before the product details arrive.
     */
    val mutableUiState = MutableStateFlow(IconItemViewState())
    val uiState = mutableUiState.asStateFlow()

    val mutableAvailability = MutableStateFlow<Availability>(Availability.Idle)
    val availability = mutableAvailability.asStateFlow()

    init {
        loadInitialData()
    }

    /**
     * True only once a purchase has been verified.
     */
    fun isSuccessState(): Boolean {
        val itemViewState = uiState.value.purchaseState
        // The safe cast gives null for any state that is not Completed, so the `is` check is false
        // for those states.
        return (itemViewState as? ItemViewState.Completed)?.result is ProcessResult.VerifyOutcome
    }

    fun loadInitialData() {
        // Each load runs in its own viewModelScope coroutine, so none of them waits on another and
        // their finishing order is not fixed; all are cancelled when the view model is cleared.
        viewModelScope.launch {
            reconnect()
        }

        viewModelScope.launch {
            loadProduct()
        }

        viewModelScope.launch {
            loadPlayBillingAvailability()
        }
    }

    fun sendProClosedEvent() {
        val filter = request.filter
        val eventBox = EventBox
        val eventData = emptyMap<String, Any?>()
        val payload = createEventMap("proClosed", "eventName", eventData, "eventData", "payload")
        val dataMap = LinkedHashMap<String, Any?>()
        val mergedPayload = LinkedHashMap(payload)

        // A null source is logged as "unknown", and the LinkedHashMap keeps the keys in the order
        // source, filter, paywallId.
        val dataItems = arrayOf(
            "source" to (request.source ?: "unknown"),
            "filter" to filter,
            "paywallId" to Companion.REMINDER_PAYWALL_ID,
        )
        for (item in dataItems) {
            dataMap[item.first] = item.second
        }

        com.applovin.impl.mediation.ads.EventRequestLogger.log("proClosed", dataMap, mergedPayload, eventBox)
    }

    // The request's own product info wins; otherwise the one configured at library initialization is used.
    fun resolveProductInfo(): PaywallProductInfo.ReminderPaywallProductInfo {
        request.productInfo?.let { return it }
        // This line runs only when the request has no product info; a null value here or a missing
        // reminder entry throws IllegalStateException.
        val config: PaywallLibConfig = h0_2.a
            ?: error("Please make sure to call PaywallLib.initialize() in your application.")
        return config.reminderPaywallProductInfo ?: error(
            "You should define reminderPaywallProductInfo in your application class."
        )
    }

    companion object {
        private const val REMINDER_PAYWALL_ID =
            "reminder"
    }
}
