/*
 * Drives a hidden-style subscription paywall by loading yearly and monthly subscription products,
 * tracking billing availability, running purchases and restoring subscriptions. State for the
 * screen lives in two StateFlows: one for products, billing, plan choice and purchase progress,
 * and a separate one for restore progress. Construction starts loading and logs a view event, then
 * the UI feeds plan switches, purchase taps and restore taps back in. Each purchase step logs
 * analytics events tagged with the request's source, filter and test data.
 */
package com.elvalia.paywalllib.paywalls.hidden

import app.analytics.createEventMap
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.applovin.impl.mediation.ads.EventRequestLogger
import com.google.common.collect.h0_2
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequestMetadata
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest

internal class HiddenPaywallViewModel(
    private val fragmentRequest: HiddenPaywallFragmentRequest
) : ViewModel() {

    /**
     * Read on first access only, which happens when a purchase builds its request metadata; it
     * stays null if h0_2.b is null.
     */
    private val mmpID by lazy { h0_2.b?.getAppsFlyerUid() }

    /**
     * Every change goes through update with copy, so concurrent coroutines changing different
     * fields do not overwrite each other.
     */
    private val _uiState = MutableStateFlow(HiddenPaywallUiState())
    val uiStateFlow: StateFlow<HiddenPaywallUiState> = _uiState.asStateFlow()

    // Restore progress and result, starting from Idle
    private val _restoreState = MutableStateFlow<RestoreState>(RestoreState.Idle)
    val restoreStateFlow: StateFlow<RestoreState> = _restoreState.asStateFlow()

    /**
     * True only between startPurchase setting Loading and storing the purchase Result.
     */
    val isLoading: Boolean get() = _uiState.value.purchaseState is PurchaseState.Loading

    /**
     * loadData only launches coroutines, so the view event below is logged without waiting for
     * products or billing status.
     */
    init {
        loadData()

        val fr = fragmentRequest
        val cd = fr.testData?.params?.toMap()
        EventBox.logProEvent(
            ProEventRequest.ProView(
                source = fr.purchaseSource,
                paywallId = "pHidden",
                filter = fr.filter,
                testId = fr.testData?.testId,
                testGroup = fr.testData?.testGroupId,
                dataItems = cd
            )
        )
    }

    // --- Public event handlers ---

    fun onSwitchChange(checked: Boolean) {
        // The selection is applied asynchronously, after this call has returned.
        viewModelScope.launch {
            _uiState.update { it.copy(isYearlySelected = checked) }
        }
    }

    /**
     * The three jobs run independently. Each call starts another status collector that lives
     * alongside earlier ones until viewModelScope is cancelled.
     */
    fun loadData() {
        viewModelScope.launch { PayBoxInstance.reconnect() }
        viewModelScope.launch { loadProducts() }
        viewModelScope.launch { loadPlayBillingAvailability() }
    }

    /**
     * resolveProductInfo may throw before the Loading state is set.
     */
    private suspend fun loadProducts() {
        val productInfo = resolveProductInfo()

        _uiState.update { it.copy(productState = ProductLoadState.Loading) }

        val products = PayBoxInstance.getProducts(
            arrayListOf(
                ProductQuery(
                    productId = productInfo.yearlyProductId,
                    productType = ProductType.SUBSCRIPTION
                ),
                ProductQuery(
                    productId = productInfo.monthlyProductId,
                    productType = ProductType.SUBSCRIPTION
                )
            )
        )

        // Loaded wraps whatever getProducts returns, whether it describes a success or a failure.
        _uiState.update { it.copy(productState = ProductLoadState.Loaded(products)) }
    }

    private suspend fun loadPlayBillingAvailability() {
        // collectLatest suspends for as long as the status flow emits. Only
        // ConnectionState.Unavailable sets the flag, and any other state clears it.
        PayBoxInstance.getStatusFlow().collectLatest {
            _uiState.update { state ->
                state.copy(
                    isBillingUnavailable = it is ConnectionState.Unavailable
                )
            }
        }
    }

    /**
     * Restore state moves from Idle to Loading to Result, and the UI calls restoreStateHandled to
     * return it to Idle.
     */
    fun restoreSubscription() {
        viewModelScope.launch {
            _restoreState.emit(RestoreState.Loading)
            val restoreResponse = PayBoxInstance.sync(SyncType.SUBS)
            // A sync failure counts as not restored, and a successful sync counts only if its
            // subscription is pro.
            val isRestored = when (restoreResponse) {
                is SyncResult.Failure -> false
                is SyncResult.Success -> restoreResponse.subscription.isPro()
            }
            EventBox.logEvent("proRestore", "result" to isRestored)
            _restoreState.emit(RestoreState.Result(isRestored))
        }
    }

    fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            val productInfo = resolveProductInfo()

            val loadedProducts = _uiState.value.productState

            // If the loaded state yields no item list, the method returns before the purchase
            // state changes.
            val products =
                ((loadedProducts as? ProductLoadState.Loaded)?.product as? Product.Failure)?.itemViewState?.items
                    ?: return@launch

            _uiState.update { it.copy(purchaseState = PurchaseState.Loading) }

            // For example, with the switch on, yearlyProductId is chosen, and otherwise
            // monthlyProductId is used.
            val selectedProductId = if (uiStateFlow.value.isYearlySelected) {
                productInfo.yearlyProductId
            } else {
                productInfo.monthlyProductId
            }

            val selectedProduct = products.find { it.productId == selectedProductId } ?: return@launch

            val fr = fragmentRequest
            val savedTestData = fr.testData
            // A child coroutine is used so that logging the continue event does not delay building
            // the request or launching the purchase.
            launch {
                EventBox.logProEvent(
                    ProEventRequest.ProContinue(
                        source = fr.purchaseSource,
                        paywallId = "pHidden",
                        filter = fr.filter,
                        testId = savedTestData?.testId,
                        testGroup = savedTestData?.testGroupId,
                        productId = selectedProduct.productId,
                        dataItems = savedTestData?.params?.toMap()
                    )
                )
            }

            val requestMetadata = PurchaseRequestMetadata(
                mmpID = mmpID,
                purchaseSource = fr.purchaseSource,
                sessionCount = EventBox.getSessionData().first().sessionCount.toInt(),
                paywallID = "pHidden",
                testID = savedTestData?.testId,
                testGroupID = savedTestData?.testGroupId,
                filter = fr.filter,
            )

            val result =
                PayBoxInstance.purchase(activity, PurchaseLauncher(selectedProduct, requestMetadata))

            // Only a VerifyOutcome result logs a success event. That event reads the first
            // subscription data value, and if the value is not Verified, the product ID and token
            // are both logged as "unknown".
            if (result is ProcessResult.VerifyOutcome) {
                viewModelScope.launch {
                    val tr = PayBoxInstance.getDataFlow().first() as? SubscriptionData.Verified
                    val purchasedProductId = tr?.productId ?: "unknown"
                    val token = tr?.purchaseToken ?: "unknown"
                    EventBox.logProEvent(
                        ProEventRequest.ProSuccess(
                            source = fr.purchaseSource,
                            paywallId = "pHidden",
                            filter = fr.filter,
                            testId = savedTestData?.testId,
                            testGroup = savedTestData?.testGroupId,
                            productId = purchasedProductId,
                            token = token,
                            dataItems = savedTestData?.params?.toMap()
                        )
                    )
                }
            }

            // The result is stored whatever its type, which ends the Loading state that isLoading
            // reports.
            _uiState.update { it.copy(purchaseState = PurchaseState.Result(result)) }
        }
    }

    /**
     * A product info on the request takes precedence over the configured one. If neither is
     * available, an IllegalStateException names the missing setup.
     */
    private fun resolveProductInfo(): PaywallProductInfo.HiddenPaywallProductInfo = fragmentRequest.productInfo ?: run {
        val config = h0_2.a
            ?: throw IllegalStateException("Please make sure to call PaywallLib.initialize() in your application.")
        config.hiddenPaywallProductInfo
            ?: throw IllegalStateException("You should define hiddenPaywallProductInfo in your application class.")
    }

    /**
     * Paywall parameters always carry the source, the fixed "pHidden" ID and the filter. The
     * custom data passed along is a fresh copy of the map built from the event name.
     */
    fun logEvent(name: String) {
        val customData = emptyMap<String, Any?>()
        val baseParams = createEventMap(name, "eventName", customData, "eventData", "payload")
        val paywallParams = LinkedHashMap<String, Any?>()
        val mergedCustomData = LinkedHashMap(baseParams)
        paywallParams.putAll(
            arrayOf(
                "source" to fragmentRequest.purchaseSource,
                "paywallId" to "pHidden",
                "filter" to fragmentRequest.filter
            )
        )
        EventRequestLogger.log(name, paywallParams, mergedCustomData, EventBox)
    }

    /**
     * This returns the restore state to Idle after the UI has consumed a Result.
     */
    fun restoreStateHandled() {
        viewModelScope.launch {
            _restoreState.emit(RestoreState.Idle)
        }
    }

    companion object {
        /**
         * Builds each model with the given request, for use with a ViewModelProvider factory.
         */
        fun initializer(fragmentRequest: HiddenPaywallFragmentRequest) =
            ViewModelInitializer(HiddenPaywallViewModel::class.java) {
                HiddenPaywallViewModel(fragmentRequest)
            }
    }
}
