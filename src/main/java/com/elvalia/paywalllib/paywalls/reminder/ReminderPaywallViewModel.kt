package com.elvalia.paywalllib.paywalls.reminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MapMerger
import com.google.common.collect.h0_2
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.paywalllib.PaywallProductInfo
import eventutil.EventDataChecks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

class ReminderPaywallViewModel(
    val request: ReminderPaywallFragmentRequest
) : ViewModel() {

    /**
     * Starts at 0 so collectors get a value before the product details arrive.
     */
    private val mutableUiState = MutableStateFlow(IconItemViewState(0))
    val uiState = mutableUiState.asStateFlow()

    private val mutableAvailability = MutableStateFlow<Availability>(Availability.Idle)
    val availability = mutableAvailability.asStateFlow()

    init {
        loadInitialData()
    }

    /**
     * True only once the product details have produced a Success item state.
     */
    fun isSuccessState(): Boolean {
        val itemViewState = uiState.value.itemViewState
        return (itemViewState is ItemViewState.Success)
    }

    fun loadInitialData() {
        // The three launches are independent. Nothing here fixes which one finishes first.
        viewModelScope.launch {
            mutableUiState.update { it.reconnect() }
        }

        viewModelScope.launch {
            // Throws via error() when neither the request nor the library config supplies product
            // info. The exception then leaves this coroutine.
            val resolvedProductInfo = resolveProductInfo()
            mutableUiState.update {
                it.finishReconnect(
                    resolvedProductInfo.mostPopularSubscriptionItem.productDetails,
                    resolvedProductInfo.getInitSubscriptionItem()
                )
            }
        }

        viewModelScope.launch {
            val isAvailable = isPlayBillingAvailable(context = app())
            val newAvailability = if (isAvailable) {
                Availability.Available
            } else {
                Availability.Unavailable
            }

            // Stays Idle until the billing check returns, so observers can tell "not yet checked"
            // from Unavailable.
            mutableAvailability.value = newAvailability
        }
    }

    fun sendProClosedEvent() {
        val filter = request.filter
        val eventBox = EventBox.a
        val eventData = emptyMap<String, Any?>()
        val payload = EventDataChecks.checkedPayload("proClosed", "eventName", eventData, "eventData", "payload")
        val dataMap = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(dataMap, eventData, payload)

        // A null source is sent as "unknown". The key is always present.
        val dataItems = arrayOf(
            "source" to (request.source ?: "unknown"),
            "filter" to filter,
            "paywallId" to Companion.REMINDER_PAYWALL_ID,
        )
        // LinkedHashMap keeps the order source, filter, paywallId. A repeated key would overwrite
        // the earlier value.
        for (item in dataItems) {
            dataMap[item.first] = item.second
        }

        com.applovin.impl.mediation.ads.f_2.a("proClosed", dataMap, mergedPayload, eventBox)
    }

    // The request's own product info wins; otherwise the one configured at library initialization is used.
    private fun resolveProductInfo(): PaywallProductInfo.ReminderPaywallProductInfo {
        request.productInfo?.let { return it }
        // Throws if PaywallLib.initialize() has not run before this ViewModel needs product info.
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
