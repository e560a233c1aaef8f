package com.elvalia.payboxlib.client.purchase.launcher

import android.app.Activity
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductWrapper
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import logging.LogMessage
import logging.LogSink
import logging.LoggingCallback

/**
 * Responsible for launching purchase flows for in-app products and subscriptions.
 *
 * Implements [PurchasesUpdatedListener] to handle Billing Client callbacks and
 * keeps the purchase state in a [MutableStateFlow].
 *
 * @param loggingCallback Interface for logging messages/errors
 */
internal class ClientPurchaseLauncher(
    loggingCallback: LoggingCallback
) : PurchasesUpdatedListener {

    private val logger: LogSink = loggingCallback

    /**
     * PurchaseCancelled serves only as the "no outcome yet" marker for startPurchase's wait. Real
     * outcomes are mapped to the other PurchaseResult2 types.
     */
    private val purchaseCompleteMutableStateFlow =
        MutableStateFlow<PurchaseResult2>(PurchaseResult2.PurchaseCancelled())

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

        // A code of 0 counts as success only when purchases is non-null; 0 with a null list falls
        // through to the error branch. Only codes 0, 1 and 7 are handled specially; every other
        // code becomes an error carrying that code.
        val purchaseResult =
            if (billingResult.responseCode == 0 && purchases != null) {
                logger.log(LogMessage.InfoMessage("Purchase success."))
                PurchaseResult.Success(purchases)
            } else if (billingResult.responseCode == 1) {
                logger.log(LogMessage.InfoMessage("Purchase cancelled."))
                PurchaseResult.Cancelled()
            } else if (billingResult.responseCode == 7) {
                PurchaseResult.AlreadyOwned()
            } else {

                // The code is wrapped in a Throwable only so the log entry has one; nothing throws
                // it.
                logger.log(
                    LogMessage.ErrorMessage(
                        "Purchase error.",
                        Throwable(billingResult.responseCode.toString())
                    )
                )

                PurchaseResult.Error(
                    errorCode = billingResult.responseCode,
                )
            }

        // Cancellation maps to IdleResult rather than PurchaseCancelled, so that a cancelled
        // purchase still ends the wait in startPurchase. AlreadyOwned maps to PurchaseCompleted,
        // which carries no purchases.
        when (purchaseResult) {
            is PurchaseResult.Cancelled -> {
                purchaseCompleteMutableStateFlow.value = PurchaseResult2.IdleResult()
            }

            is PurchaseResult.Error -> {
                purchaseCompleteMutableStateFlow.value =
                    PurchaseResult2.PurchaseFailed(purchaseResult.errorCode)
            }

            is PurchaseResult.Success -> {
                purchaseCompleteMutableStateFlow.value =
                    PurchaseResult2.Purchased(purchaseResult.purchases)
            }

            is PurchaseResult.AlreadyOwned -> {
                purchaseCompleteMutableStateFlow.value = PurchaseResult2.PurchaseCompleted()
            }
        }
    }

    /**
     * Starts a purchase flow for the given product and waits for its state.
     *
     * @param billingClient Billing client to handle purchase
     * @param activity Activity to launch the purchase UI
     * @param purchaseLauncherData Launcher data including the product
     * @param subscriptionReplacementData Replacement data for subscriptions
     * @return The first purchase state reported after the purchase was started
     */
    suspend fun startPurchase(
        billingClient: BillingClient,
        activity: Activity,
        purchaseLauncherData: PurchaseLauncher,
        subscriptionReplacementData: SubscriptionReplacementData
    ): PurchaseResult2 {
        logger.log(LogMessage.InfoMessage("Purchase started. Has replacement: $subscriptionReplacementData"))

        // Reset to the marker value before launching. Without it, the wait at the end would return
        // at once with the outcome of an earlier purchase still held in the flow.
        purchaseCompleteMutableStateFlow.value = PurchaseResult2.PurchaseCancelled()

        val product = purchaseLauncherData.product.productRawData

        val builder = BillingFlowParams.newBuilder()
        when (product) {
            is ProductWrapper.ProductOffer -> {
                val productDetail = product.productDetail
                val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetail)
                if (billing.productTypeOf(productDetail) == ProductType.SUBSCRIPTION) {
                    // Subscriptions use the offer token of their first offer
                    val offerToken = productDetail.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                    if (TextUtils.isEmpty(offerToken)) {
                        throw java.lang.IllegalArgumentException("offerToken can not be empty")
                    }
                    paramsBuilder.setOfferToken(offerToken)
                }
                builder.setProductDetailsParamsList(listOf(paramsBuilder.build()))
            }

            is ProductWrapper.ProductSku -> {
                builder.setSkuDetails(product.skuDetails)
            }
        }

        if (subscriptionReplacementData is SubscriptionReplacementData.WithOldPurchase) {
            // Only the old token and the replacement mode are carried over.
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(subscriptionReplacementData.oldPurchaseToken)
                    .setSubscriptionReplacementMode(subscriptionReplacementData.prorationMode)
                    .build()
            )
        }

        // A launch the client refuses is reported like a purchase update with that code.
        val launchResult = billingClient.launchBillingFlow(activity, builder.build())
        if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
            onPurchasesUpdated(launchResult, null)
        }

        // first on a StateFlow never completes on its own, so this suspends until
        // onPurchasesUpdated writes a value other than PurchaseCancelled. That callback never
        // writes PurchaseCancelled, so the result is the first outcome reported after the reset
        // above. If no callback arrives, the caller stays suspended until its coroutine is
        // cancelled.
        return purchaseCompleteMutableStateFlow.first { result ->
            result !is PurchaseResult2.PurchaseCancelled
        }
    }
}
