/*
 * Drives a subscription paywall that offers a yearly or a weekly plan, and publishes one screen
 * state and a separate restore state as read-only flows. Construction stores the paywall source,
 * starts loading and logs a view event. Loading reconnects billing, fetches both plans' products
 * and mirrors the connection status into the state. The switch picks the plan that startPurchase
 * buys, and startPurchase reads the product list from the current state, so it returns without
 * effect until loading has stored it. Product ids come from the request, or else from the global
 * config.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.app.Activity
import app.analytics.createEventMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.applovin.impl.mediation.ads.EventRequestLogger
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

internal class SocialProofPaywallViewModel(
    val request: SocialProofPaywallFragmentRequest,
) : ViewModel() {

    /**
     * Lazy, so the lookup runs once, when the first purchase builds its request metadata; it is
     * null when h0_2.b is null, and the purchase then carries a null id.
     */
    private val mmpId by lazy {
        h0_2.b?.getAppsFlyerUid()
    }

    /**
     * One object holds source, products, plan choice, billing availability and purchase; every
     * change goes through update with copy, so coroutines that write different fields keep each
     * other's changes.
     */
    private val _stateFlow = MutableStateFlow(SocialProofPaywallState())
    val stateFlow = _stateFlow.asStateFlow()

    /**
     * Kept apart from the screen state so it can be reset to Idle after the UI reacts, without
     * touching products or purchase.
     */
    private val _restoreState = MutableStateFlow<RestoreState>(RestoreState.Idle)
    val restoreStateFlow = _restoreState.asStateFlow()

    init {
        // Runs before startLoading, so every later copy of the state keeps the source.
        _stateFlow.update { it.copy(source = request.paywallSource) }
        startLoading()
        val testData = request.testData
        // Logged in init, so calling startLoading again does not repeat the view event.
        EventBox.logProEvent(
            ProEventRequest.ProView(
                request.source,
                "pSocialProof",
                request.filter,
                testData?.testId,
                testData?.testGroupId,
                testData?.params?.toMap(),
            )
        )
    }

    /**
     * Starts three independent coroutines with no order between them, so the product query may run
     * before reconnect finishes; each call also starts another status collector.
     */
    fun startLoading() {
        viewModelScope.launch { PayBoxInstance.reconnect() }
        viewModelScope.launch {
            // Throws IllegalStateException inside this coroutine when neither the request nor the
            // config gives product ids, before the state turns Loading.
            val socialproofPaywallProductInfo = resolveProductInfo(this@SocialProofPaywallViewModel)
            // Query all product ids used by this paywall.
            val yearlyId = socialproofPaywallProductInfo.yearlyProductId
            val weeklyId = socialproofPaywallProductInfo.weeklyProductId

            // There is no error branch, so if getProducts throws the state stays Loading.
            _stateFlow.update { it.copy(products = ProductsState.Loading) }
            val products = PayBoxInstance.getProducts(
                arrayListOf(
                    ProductQuery(
                        yearlyId,
                        ProductType.SUBSCRIPTION,
                    ),
                    ProductQuery(
                        weeklyId,
                        ProductType.SUBSCRIPTION,
                    ),
                ),
            )
            // Loaded wraps whatever Product came back, including a query without products.
            // startPurchase therefore also checks for Product.Failure (the found products) inside it.
            _stateFlow.update { it.copy(products = ProductsState.Loaded(products)) }
        }
        viewModelScope.launch {
            // collectLatest keeps this coroutine running for the view model's lifetime; any state
            // other than Connected marks billing unavailable.
            PayBoxInstance.getStatusFlow().collectLatest { connectionState ->
                _stateFlow.update {
                    it.copy(isBillingAvailable = connectionState is ConnectionState.Connected)
                }
            }
        }
    }

    /**
     * Sends the name with an empty event map as payload and a data map of source, paywall id and
     * filter, both in insertion order, to EventRequestLogger with EventBox.
     */
    fun logEvent(name: String) {
        val emptyData = emptyMap<String, Any?>()
        val eventMap = createEventMap(name, "eventName", emptyData, "eventData", "payload")
        val data = LinkedHashMap<String, Any?>()
        val payload = LinkedHashMap(eventMap)
        val dataItems = arrayOf(
            "source" to request.source,
            "paywallId" to "pSocialProof",
            "filter" to request.filter,
        )
        for (pair in dataItems) {
            data[pair.first] = pair.second
        }
        EventRequestLogger.log(name, data, payload, EventBox)
    }

    fun isLoading(): Boolean {
        // True from the moment startPurchase finds a product list until a purchase result is
        // stored.
        return _stateFlow.value.purchase is PurchaseState.Loading
    }

    /**
     * true selects the yearly product id and false the weekly one; the value is read only when
     * startPurchase runs.
     */
    fun onSwitchChange(checked: Boolean) {
        viewModelScope.launch {
            _stateFlow.update { it.copy(isYearly = checked) }
        }
    }

    /**
     * A StateFlow replays its latest value to new collectors, so resetting to Idle stops a later
     * collector from seeing an old result again.
     */
    fun restoreStateHandled() {
        viewModelScope.launch {
            _restoreState.emit(RestoreState.Idle)
        }
    }

    fun restoreSubscription() {
        viewModelScope.launch {
            // Loading is emitted before the sync suspends, so the UI can show progress while it
            // runs.
            _restoreState.emit(RestoreState.Loading)

            // Failure always counts as not restored. Success counts as restored only when an
            // active subscription exists.
            val result = when (val syncResult = PayBoxInstance.sync(SyncType.SUBS)) {
                is SyncResult.Failure -> {
                    RestoreState.Result(false)
                }

                is SyncResult.Success -> {
                    RestoreState.Result(syncResult.subscription.isPro())
                }
            }
            // The boolean outcome is logged under proRestore before the UI receives it.
            EventBox.logEvent("proRestore", "result" to result.isRestored)
            _restoreState.emit(result)
        }
    }

    /**
     * Start the purchase flow.
     */
    fun startPurchase(
        activity: Activity,
    ) {
        viewModelScope.launch {
            // Resolved again here, so the ids are read at purchase time and the same exceptions
            // can be thrown.
            val socialproofPaywallProductInfo = resolveProductInfo(this@SocialProofPaywallViewModel)
            // Return if the products are not loaded.
            val products =
                ((_stateFlow.value.products as? ProductsState.Loaded)?.product as? Product.Failure)
                    ?.itemViewState?.items
                    ?: return@launch

            _stateFlow.update { it.copy(purchase = PurchaseState.Loading) }

            // Read once, so a switch change after this point does not alter the purchase; true
            // picks yearlyProductId, false weeklyProductId.
            val offer = _stateFlow.value.isYearly
            val productId =
                if (offer) socialproofPaywallProductInfo.yearlyProductId else socialproofPaywallProductInfo.weeklyProductId

            // Return if the selected product is not found.
            val product = products.firstOrNull { it.productId == productId } ?: return@launch

            val r = request
            val testData = request.testData
            // A child coroutine, so logging ProContinue runs alongside the purchase call instead
            // of delaying it.
            launch {
                EventBox.logProEvent(
                    ProEventRequest.ProContinue(
                        r.source,
                        "pSocialProof",
                        r.filter,
                        testData?.testId,
                        testData?.testGroupId,
                        product.productId,
                        testData?.params?.toMap(),
                    )
                )
            }
            /**
             * Request the purchase flow.
             */
            val result = PayBoxInstance.purchase(
                activity,
                PurchaseLauncher(
                    product = product,
                    purchaseRequestMetadata = PurchaseRequestMetadata(
                        mmpID = mmpId,
                        purchaseSource = r.source,
                        sessionCount = EventBox.getSessionData().first().sessionCount.toInt(),
                        paywallID = "pSocialProof",
                        testID = testData?.testId,
                        testGroupID = testData?.testGroupId,
                        filter = r.filter,
                    )
                ),
            )
            // Only VerifyOutcome logs a success; any other result goes straight to the state.
            if (result is ProcessResult.VerifyOutcome) {
                // Launched separately, so storing the result below does not wait for the data
                // flow.
                viewModelScope.launch {
                    // Takes only the first value of the data flow; a value that is not Verified
                    // becomes null.
                    val data = PayBoxInstance.getDataFlow().first() as? SubscriptionData.Verified
                    // Data that is not a verified subscription logs the purchase token as
                    // "unknown", and the same goes for the product id.
                    val token = data?.purchaseToken ?: "unknown"
                    EventBox.logProEvent(
                        ProEventRequest.ProSuccess(
                            r.source,
                            "pSocialProof",
                            r.filter,
                            testData?.testId,
                            testData?.testGroupId,
                            data?.productId ?: "unknown",
                            token,
                            testData?.params?.toMap(),
                        )
                    )
                }
            }
            // Every result that reaches this point, successful or not, is stored for the UI to
            // handle.
            _stateFlow.update { it.copy(purchase = PurchaseState.Result(result)) }
        }
    }

    companion object {
        /**
         * Returns a lambda for a CreationExtras-based factory; the extras go unused, and the view
         * model is built from the fragment request alone.
         */
        fun initializer(
            fragmentRequest: SocialProofPaywallFragmentRequest,
        ): CreationExtras.() -> SocialProofPaywallViewModel = {
            SocialProofPaywallViewModel(fragmentRequest)
        }

        private fun resolveProductInfo(
            model: SocialProofPaywallViewModel,
        ): PaywallProductInfo.SocialProofPaywallProductInfo {
            // The request's productInfo takes precedence, and the global config is consulted only
            // when it is null; a missing config or missing socialProofPaywallProductInfo throws
            // IllegalStateException with a setup message.
            return model.request.productInfo
                ?: run {
                    val config = h0_2.a
                        ?: throw IllegalStateException("Please make sure to call PaywallLib.initialize() in your application.")
                    config.socialProofPaywallProductInfo
                        ?: throw IllegalStateException("You should define socialProofPaywallProductInfo in your application class.")
                }
        }
    }
}
