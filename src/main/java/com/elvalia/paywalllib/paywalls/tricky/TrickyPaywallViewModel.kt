/*
 * Runs a subscription paywall whose switch chooses between two subscription products. On creation
 * it reconnects the billing client, queries both products, keeps watching the billing connection
 * status and logs a view event. The UI reads two state flows: one for product, purchase, switch
 * and connection state, and one for restore progress. A purchase takes the product state loaded
 * earlier and the switch value, picks a matching offer, launches billing from the given Activity
 * and stores the outcome in state. Restore syncs subscriptions and reports whether one is pro, and
 * restoreStateHandled puts that flow back to Idle.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.createEventMap
import app.resources2.UserIdentifierProvider
import com.google.common.collect.h0_2
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequestMetadata
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest

internal class TrickyPaywallViewModel(
    private val paywallFragmentRequest: TrickyPaywallFragmentRequest
) : ViewModel() {
    /**
     * Read once, on first access, and then reused for every purchase's metadata; it stays null
     * when h0_2.b is null.
     */
    private val mmpId: String? by lazy {
        h0_2.b?.getAppsFlyerUid()
    }

    /**
     * Nullable, so loadProducts stores a null userIdentifier when h0_2.c is null.
     */
    private val userIdentifierProvider: UserIdentifierProvider? by lazy {
        h0_2.c
    }

    /**
     * Switch, product loading, connection status and purchase each run in separate coroutines and
     * change different fields. Every write uses update with copy, which is an atomic
     * read-modify-write, so no writer drops another's field.
     */
    private val state = MutableStateFlow(TrickyPaywallState())
    val stateFlow = state.asStateFlow()

    /**
     * Kept apart from the main state, so restore moves Idle, Loading, Result without touching the
     * purchase flow.
     */
    private val restoreState = MutableStateFlow<RestoreState>(RestoreState.Idle)
    val restoreStateFlow = restoreState.asStateFlow()

    /**
     * Runs once per ViewModel instance, so a configuration change that keeps the ViewModel does
     * not reload products or log a second view event.
     */
    init {
        loadInitialData()
        EventBox.logProEvent(
            ProEventRequest.ProView(
                source = paywallFragmentRequest.source,
                paywallId = "trickyswitch",
                filter = paywallFragmentRequest.filter,
                testId = paywallFragmentRequest.testData?.testId,
                testGroup = paywallFragmentRequest.testData?.testGroupId,
                dataItems = paywallFragmentRequest.testData?.params?.toMap()
            )
        )
    }

    /**
     * True only between the Loading update and the Result update in startPurchase.
     */
    fun isLoading(): Boolean {
        return state.value.purchaseFlow is PurchaseFlowState.Loading
    }

    /**
     * Three separate coroutines, so the reconnect, the product query and the status collector do
     * not wait for each other. The collector keeps running until viewModelScope is cancelled.
     */
    fun loadInitialData() {
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }

        viewModelScope.launch {
            loadProducts()
        }

        viewModelScope.launch {
            loadPlayBillingAvailability()
        }
    }

    private suspend fun loadProducts() {
        // Throws IllegalStateException inside this coroutine when neither the request nor the
        // library config supplies product info. That happens before Loading is set.
        val productInfo = resolveProductInfo(this)

        state.update { it.copy(productState = PurchaseState.Loading) }

        // Both products are queried as subscriptions in a single call, primary first.
        val productList = arrayListOf(
            ProductQuery(
                productInfo.primaryProductId,
                ProductType.SUBSCRIPTION
            ),
            ProductQuery(
                productInfo.secondaryProductId,
                ProductType.SUBSCRIPTION
            )
        )
        val products = PayBoxInstance.getProducts(productList)
        val productState = PurchaseState.Purchased(product = products)
        // Read after the product query returns, so it is saved in the same state update as the
        // products.
        val userIdentifier = userIdentifierProvider?.getUserIdentifier()

        state.update {
            it.copy(
                productState = productState,
                userIdentifier = userIdentifier
            )
        }
    }

    private suspend fun loadPlayBillingAvailability() {
        // collectLatest turns each status into a boolean: Connected gives true, and any other
        // state gives false.
        PayBoxInstance.getStatusFlow().collectLatest { connectionStatus ->
            state.update {
                it.copy(playBillingAvailable = connectionStatus is ConnectionState.Connected)
            }
        }
    }

    /**
     * Only stores the flag. startPurchase reads it when the purchase starts: checked selects
     * primaryProductId, unchecked selects secondaryProductId.
     */
    fun onSwitchChange(checked: Boolean) {
        viewModelScope.launch {
            state.update {
                it.copy(isSwitchChecked = checked)
            }
        }
    }

    /**
     * A StateFlow replays its latest value to new collectors, so a handled Result would be seen
     * again unless it is reset to Idle.
     */
    fun restoreStateHandled() {
        viewModelScope.launch {
            restoreState.emit(RestoreState.Idle)
        }
    }

    /**
     * A Failure from sync and a non-pro subscription both give false. The analytics event is
     * logged before Result is emitted.
     */
    fun restoreSubscription() {
        viewModelScope.launch {
            restoreState.emit(RestoreState.Loading)
            val syncResult = PayBoxInstance.sync(SyncType.SUBS)
            val isSubscriptionActive = when (syncResult) {
                is SyncResult.Failure -> false
                is SyncResult.Success -> syncResult.subscription.isPro()
            }
            EventBox.logEvent("proRestore", "result" to isSubscriptionActive)
            restoreState.emit(RestoreState.Result(isSubscriptionActive))
        }
    }

    fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            // Resolved before the product state is checked, so missing configuration throws even
            // when no products are loaded.
            val productInfo = resolveProductInfo(this@TrickyPaywallViewModel)
            val purchaseState = state.value.productState
            // The offer list comes only from a Purchased product state whose product is a
            // Product.Failure carrying the items; any other state ends the
            // purchase here before the loading state is set.
            val productList = if (purchaseState is PurchaseState.Purchased) {
                (purchaseState.product as? Product.Failure)?.itemViewState?.items ?: return@launch
            } else return@launch

            state.update { it.copy(purchaseFlow = PurchaseFlowState.Loading) }

            // For example, with the switch on the chosen ID is primaryProductId, and the offer
            // must be among the loaded items with that ID.
            val productId =
                if (state.value.isSwitchChecked) productInfo.primaryProductId else productInfo.secondaryProductId

            val activeOffer =
                productList.firstOrNull { it.productId == productId } ?: return@launch

            // A child coroutine, so logging the continue event does not hold up the purchase
            // launch.
            launch {
                EventBox.logProEvent(
                    ProEventRequest.ProContinue(
                        source = paywallFragmentRequest.source,
                        paywallId = "trickyswitch",
                        filter = paywallFragmentRequest.filter,
                        testId = paywallFragmentRequest.testData?.testId,
                        testGroup = paywallFragmentRequest.testData?.testGroupId,
                        productId = activeOffer.productId,
                        dataItems = paywallFragmentRequest.testData?.params?.toMap()
                    )
                )
            }

            // Only the first emitted session data is read.
            val sessionCount = EventBox.getSessionData().first().sessionCount.toInt()
            val purchaseLauncher = PurchaseLauncher(
                product = activeOffer,
                purchaseRequestMetadata = PurchaseRequestMetadata(
                    mmpID = mmpId,
                    purchaseSource = paywallFragmentRequest.source,
                    sessionCount = sessionCount,
                    paywallID = "trickyswitch",
                    testID = paywallFragmentRequest.testData?.testId,
                    testGroupID = paywallFragmentRequest.testData?.testGroupId,
                    filter = paywallFragmentRequest.filter
                )
            )

            // Suspends until the billing flow started from this Activity returns a ProcessResult.
            val result = PayBoxInstance.purchase(
                activity = activity,
                launcher = purchaseLauncher
            )

            val result2 = result
            // Only a VerifyOutcome result logs the subscription event. It runs in its own
            // coroutine, reads just the first value of the data flow, and sends "unknown" for a
            // missing product or purchase token.
            if (result2 is ProcessResult.VerifyOutcome) {
                viewModelScope.launch {
                    // Runs apart from the state update below, so the UI gets the Result without
                    // waiting for this data.
                    val subscriptionData = PayBoxInstance.getDataFlow().first() as? SubscriptionData.Verified
                    val productId = subscriptionData?.productId ?: "unknown"
                    val token = subscriptionData?.purchaseToken ?: "unknown"
                    EventBox.logProEvent(
                        ProEventRequest.ProSuccess(
                            source = paywallFragmentRequest.source,
                            paywallId = "trickyswitch",
                            filter = paywallFragmentRequest.filter,
                            testId = paywallFragmentRequest.testData?.testId,
                            testGroup = paywallFragmentRequest.testData?.testGroupId,
                            productId = productId,
                            token = token,
                            dataItems = paywallFragmentRequest.testData?.params?.toMap()
                        )
                    )
                }
            }

            // Every result, not just VerifyOutcome, is stored, which ends the Loading state that
            // isLoading reports.
            state.update {
                it.copy(purchaseFlow = PurchaseFlowState.Result(processResult = result))
            }
        }
    }

    fun logEvent(name: String) {
        // The extra data is always empty, so the payload carries only the name under the given
        // keys.
        val eventExtra: Map<String, Any> = emptyMap()

        val payload = createEventMap(name, "eventName", eventExtra, "eventData", "payload")
        val eventParams = LinkedHashMap<String, Any?>()
        // A copy of the payload map. eventParams starts empty and only receives the three paywall
        // fields below.
        val mergedParams = LinkedHashMap(payload)
        val dataItems = arrayOf(
            "source" to paywallFragmentRequest.source,
            "paywallId" to "trickyswitch",
            "filter" to paywallFragmentRequest.filter
        )
        // The paywall's own fields are written into the params map after it was merged.
        for (pair in dataItems) {
            eventParams[pair.first] = pair.second
        }
        // The event name, both maps and EventBox are handed to the logger together.
        com.applovin.impl.mediation.ads.EventRequestLogger.log(name, eventParams, mergedParams, EventBox)
    }

    companion object {
        /**
         * Builds a lambda for a CreationExtras-based ViewModel factory. The extras are ignored,
         * and each call creates a ViewModel for the same request.
         */
        fun initializer(fragmentRequest: TrickyPaywallFragmentRequest): CreationExtras.() -> TrickyPaywallViewModel =
            { TrickyPaywallViewModel(fragmentRequest) }

        // The request's own product info wins over the one configured at library initialization.
        private fun resolveProductInfo(viewModel: TrickyPaywallViewModel): PaywallProductInfo.TrickyPaywallProductInfo {
            val productInfo = viewModel.paywallFragmentRequest.productInfo
            if (productInfo != null) return productInfo
            // There are two separate failures: h0_2.a being null, and a config with no
            // trickyPaywallProductInfo. Each throws its own message.
            val config = h0_2.a
                ?: throw IllegalStateException("Please make sure to call PaywallLib.initialize() in your application.")
            return config.trickyPaywallProductInfo
                ?: throw IllegalStateException("You should define trickyPaywallProductInfo in your application class.")
        }
    }
}
