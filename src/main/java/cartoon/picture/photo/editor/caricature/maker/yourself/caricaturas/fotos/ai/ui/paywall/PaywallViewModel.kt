/*
 * Drives a subscription paywall screen. On creation it reconnects the billing library, loads
 * products into a UI state flow, and mirrors billing connection availability. The screen observes
 * uiState and restoreState, both read-only views of private mutable flows that only this class
 * writes. A purchase reads the loaded product list and the trial switch from uiState, then
 * launches the billing purchase with attribution metadata and stores the outcome back in uiState.
 * A restore syncs subscriptions and reports a success flag through restoreState, and both flows
 * log analytics events tagged with purchaseFragmentBundle.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsContextHolder
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.campaign.CampaignHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.products.ProductLoader
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.isPaidAcquisition
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequestMetadata
import paywall.analytics.PaywallEventTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest
import store.result.PurchaseState
import store.result.QueryState
import store.result.RestoreState
import javax.inject.Inject

/**
 * The event tracker records restore events and supplies the paywall type. The campaign helper
 * tells paid from organic acquisition, the holder supplies the context for the AppsFlyer UID, and
 * the loader fetches products and names the weekly and yearly IDs.
 */
class PaywallViewModel @Inject constructor(
    val purchaseEvents: PaywallEventTracker,

    val campaignHelper: CampaignHelper,

    val appsFlyerIDProvider: AnalyticsContextHolder,

    val productLoader: ProductLoader
) : ViewModel() {

    /**
     * Launch context read when events are logged. While it is null, restore events get no bundle
     * and the success event's source falls back to "unknown".
     */
    var purchaseFragmentBundle: PurchaseFragmentBundle? = null

    /**
     * Single source of screen state. Every change goes through update with copy, so fields written
     * by other coroutines are kept.
     */
    private val mutableUiState = MutableStateFlow(PaywallUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Moves from Idle to Loading to a RestoreResult. restoreStateHandled puts it back to Idle.
     */
    private val mutableRestoreState = MutableStateFlow<RestoreState>(RestoreState.Idle)
    val restoreState = mutableRestoreState.asStateFlow()

    // PurchaseState.Idle is set when a purchase flow starts and replaced by its result when it ends.
    val isPurchased: Boolean
        get() {
            // Null (no purchase tried) and Purchased both give false, so this is true only between
            // the start and the end of startPurchase.
            if (uiState.value.purchaseResultState != null) {
                if (uiState.value.purchaseResultState is PurchaseState.Idle) {
                    return true
                }
            }
            return false
        }

    /**
     * Loading begins as soon as the view model is built. Calling loadInitialData again starts
     * another reconnect, load and status collector.
     */
    init {
        loadInitialData()
    }

    fun loadInitialData() {
        // The three coroutines run independently: reconnecting, loading products and watching
        // status do not wait for one another.
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }

        viewModelScope.launch {
            // Loading is published before the suspending load so the screen can show progress.
            // Every branch below replaces it.
            mutableUiState.update { it.copy(productListState = QueryState.Loading) }
            val productResult = productLoader.loadProducts()
            val productListState = QueryState.Loaded(productResult)
            // toProductList may return null, in which case only the loaded state is stored.
            val list = productListState.toProductList()
            if (list != null) {
                val weeklyProduct = list.firstOrNull { it.productId == productLoader.weeklyProductId }
                val yearlyProduct = list.firstOrNull { it.productId == productLoader.yearlyProductId }

                // Prices are set only when both the weekly and yearly IDs are in the list.
                // Otherwise the price fields keep their previous values.
                if (weeklyProduct != null && yearlyProduct != null) {
                    mutableUiState.update {
                        it.copy(
                            productListState = productListState,
                            weeklyPrice = weeklyProduct.productFormattedPrice,
                            yearlyPrice = yearlyProduct.productFormattedPrice,
                        )
                    }
                } else {

                    mutableUiState.update {
                        it.copy(
                            productListState = productListState
                        )
                    }
                }
            } else {
                mutableUiState.update {
                    it.copy(
                        productListState = productListState
                    )
                }
            }

        }

        // collectLatest runs for the view model's lifetime. Each status overwrites the flag, so it
        // turns false again once the state leaves Unavailable.
        viewModelScope.launch {
            PayBoxInstance.getStatusFlow().collectLatest { status ->
                mutableUiState.update { it.copy(isBillingUnavailable = status is ConnectionState.Unavailable) }
            }
        }
    }

    /**
     * Checked selects the weekly product in startPurchase, unchecked the yearly one.
     */
    fun onSwitchChange(isChecked: Boolean) {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(trialOptionSelected = isChecked)
            }
        }
    }

    fun restoreStateHandled() {
        viewModelScope.launch {
            mutableRestoreState.emit(RestoreState.Idle)
        }
    }

    fun restoreSubscription(){
        viewModelScope.launch {
            mutableRestoreState.emit(RestoreState.Loading)

            // A failed sync and a sync whose subscription is not pro both yield an unsuccessful
            // restore.
            val syncResult = PayBoxInstance.sync(SyncType.SUBS)
            val restoreState = when (syncResult) {
                is SyncResult.Failure -> RestoreState.RestoreResult(isSuccess = false)
                is SyncResult.Success -> RestoreState.RestoreResult(
                    isSuccess = syncResult.subscription.isPro()
                )
            }
            // The event is logged before the result is emitted, with the same success flag under
            // the result key.
            val eventBundle = Bundle()
            eventBundle.putBoolean("result", restoreState.isSuccess)
            purchaseEvents.trackEvent("proRestore", eventBundle, purchaseFragmentBundle)
            mutableRestoreState.emit(restoreState)

            }

    }


    /**
     * Fills the campaign fields of the UI state from the campaign helper.
     */
    fun setPurchaseFragmentBundle() {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(
                    isCampaignUser = campaignHelper.acquisitionType.isPaidAcquisition(),
                    userIdentifier = campaignHelper.appCheckConfig.identifier,
                )
            }

        }

    }

    /**
     * The activity is passed straight to the billing purchase call.
     */
    fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            // Returns without any state change unless the product query has finished and its
            // result carries an item list.
            val queryProducts =
                ((uiState.value.productListState as? QueryState.Loaded)?.queryResult as? Product.Failure)
                    ?.itemViewState?.items
                    ?: return@launch
            // From here isPurchased reads true until the result is stored at the end.
            mutableUiState.update { it.copy(purchaseResultState = PurchaseState.Idle) }
            val selectedProduct = queryProducts.firstOrNull {
                // No matching product returns without launching a purchase.
                it.productId == if (uiState.value.trialOptionSelected)
                    productLoader.weeklyProductId
                else
                    productLoader.yearlyProductId

            } ?: return@launch

            val eventId = purchaseFragmentBundle?.let {
                it.purchaseLaunchOrigin?.eventId.toString()
            }

            val purchaseSource: String? = eventId

            // Paid-acquisition users are tagged "paid2" and all others "organic" in the purchase
            // metadata.
            val paywallId = if (campaignHelper.acquisitionType.isPaidAcquisition()) {
                "paid2"
            } else {
                "organic"
            }

            val appsFlyerLib = AppsFlyerLib.getInstance()

            val mmpId = appsFlyerLib.getAppsFlyerUID(appsFlyerIDProvider.context)
            // Suspends until the session flow emits once, then takes its count as an Int.
            val sessionCount = EventBox.getSessionData().first().sessionCount.toInt()
            val billingClient = PayBoxInstance
            val purchaseLauncher = PurchaseLauncher(
                product = selectedProduct,
                purchaseRequestMetadata = PurchaseRequestMetadata(
                    mmpID = mmpId,
                    purchaseSource = purchaseSource,
                    sessionCount = sessionCount,
                    paywallID = paywallId
                )
            )
            // Suspends until the billing flow returns. Every result, successful or not, is wrapped
            // in Purchased below.
            val purchaseResult = billingClient.purchase(activity, purchaseLauncher)
            if (purchaseResult is ProcessResult.VerifyOutcome) {
                // The success event is logged in a separate coroutine, so reading the transaction
                // does not delay publishing the result.
                viewModelScope.launch{
                    // Takes the first value of the data flow. If it is not a verified
                    // subscription, the product ID and token are logged as "unknown".
                    val transaction = billingClient.getDataFlow().first() as? SubscriptionData.Verified
                    val productId = transaction?.productId ?: "unknown"
                    val purchaseToken = transaction?.purchaseToken ?: "unknown"
                    val eventId = purchaseFragmentBundle?.purchaseLaunchOrigin?.eventId?:"unknown"
                    // A missing paywall type on the tracker is logged as "unknown".
                    val paywallType = purchaseEvents.paywallType?:"unknown"
                    val extraLaunchInfoForEventName = purchaseFragmentBundle?.extraLaunchInfoForEventName
                    EventBox.logProEvent(
                        ProEventRequest.ProSuccess(
                            source = eventId,
                            paywallId = paywallType,
                            filter = extraLaunchInfoForEventName,
                            productId = productId,
                            token = purchaseToken,
                        )
                    )
                }
            }

            // Replaces the Idle marker, so isPurchased returns false again whatever the outcome.
            mutableUiState.update {
                it.copy(
                    purchaseResultState = PurchaseState.Purchased(purchaseResult)
                )
            }
        }

    }

}
