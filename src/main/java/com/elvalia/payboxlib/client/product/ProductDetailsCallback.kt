/*
 * Turns a Play Billing product details response into a Product and hands it to a waiting
 * coroutine. When onProductDetailsResponse is called, each ProductDetails is flattened into a
 * ProductDetailItem, the items are wrapped in an IconItemViewState, and the result resumes the
 * stored continuation. Only the log sink of ProductBillingContext is used here; its billing client
 * is not touched. Each branch of the response resumes the continuation at most once, and only
 * while the continuation's context is still active.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import formatting.priceFormat
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import logging.LogMessage
import org.threeten.bp.Period

/**
 * Holds a single continuation, so one instance answers one query; the context is shared only for
 * logging.
 */
internal class ProductDetailsCallback(
    private val context: ProductBillingContext,
    private val continuation: Continuation<Product>
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {

        // Only an OK response maps the list. Any other response code skips the mapping and resumes
        // with the raw billingResult instead.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            context.loggingCallback.log(
                LogMessage.InfoMessage(
                    "Product list is fetched using Product Details API. " +
                            productDetailsList.size
                )
            )

            // The mapping keeps the list order and yields one item per entry.
            // billing.productTypeOf is called again for each field that branches on the product
            // type.
            val productDetailsItems = productDetailsList.map { productDetails ->


                ProductDetailItem(
                    productId = productDetails.productId,
                    productType = billing.productTypeOf(productDetails),
                    productDescription = productDetails.description,
                    productTitle = productDetails.title,
                    productName = productDetails.name,
                    priceAmountMicros = billing.priceAmountMicros(productDetails),
                    priceAmount = runCatching {
                        priceFormat.format(billing.priceAmountMicros(productDetails) / 1E6)
                            .toDouble()
                    }.getOrNull(),
                    priceCurrency = when (billing.productTypeOf(productDetails)) {
                        ProductType.IN_APP -> {
                            // A one-time product has a single offer. A missing offer gives an
                            // empty currency rather than null.
                            productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                        }
                        ProductType.SUBSCRIPTION -> {
                            // A subscription reads its first offer and that offer's last pricing
                            // phase. With phases [free trial, base] this is the base price. Any
                            // missing link in the chain gives an empty string.
                            productDetails.subscriptionOfferDetails?.let { productDetailsOfferList ->
                                productDetailsOfferList.firstOrNull()
                            }?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceCurrencyCode ?: ""
                        }
                    },
                    productFormattedPrice = when (billing.productTypeOf(productDetails)) {
                        ProductType.IN_APP -> {
                            // The price is the store-formatted text, so it is taken as is and not
                            // rebuilt from micros.
                            productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                        }
                        ProductType.SUBSCRIPTION -> {
                            productDetails.subscriptionOfferDetails?.let { productDetailsOfferList ->
                                productDetailsOfferList.firstOrNull()
                            }?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice ?: ""
                        }
                    },
                    freeTrialDays = when (billing.productTypeOf(productDetails)) {
                        ProductType.IN_APP -> {
                            0
                        }
                        ProductType.SUBSCRIPTION -> {
                            // The trial is the first phase priced at 0 micros. Its ISO-8601
                            // billingPeriod is parsed and only the days field is kept, so "P7D"
                            // gives 7. With no zero-priced phase the result is 0.
                            productDetails.subscriptionOfferDetails?.let { productDetailsOfferList ->
                                productDetailsOfferList.firstOrNull()
                            }?.pricingPhases?.pricingPhaseList?.firstOrNull { pricingPhase ->
                                pricingPhase.priceAmountMicros == 0L
                            }?.billingPeriod?.let { privingPhaseFreeTrial ->
                                Period.parse(privingPhaseFreeTrial).days
                            } ?: 0
                        }
                    },
                    productRawData = ProductWrapper.ProductOffer(productDetails),
                    subscriptionPeriod = if (productDetails.subscriptionOfferDetails.isNullOrEmpty()
                            .not() && productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.isNullOrEmpty()
                            .not()
                    ) {
                        // The non-empty checks above guard this step, so only an entry with at
                        // least one offer that has at least one phase gets a period. The period
                        // comes from the last phase, as the price does. Everything else gets null.
                        productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.billingPeriod?.let {
                            SubscriptionPeriod.fromPeriod(it)
                        }
                    } else {
                        null
                    }
                )
            }

            /*
                mapping to response data
             */
            val itemViewState = IconItemViewState(productDetailsItems)
            // A non-empty list is returned as Product.Failure carrying the items. An empty list is
            // logged as an error and returned as Product.Subscription holding the billing result.
            val response = if (itemViewState.items.isEmpty()
                    .not()
            ) {
                Product.Failure(itemViewState)
            } else {
                context.loggingCallback.log(
                    LogMessage.ErrorMessage(
                        "Response is OK but Product list is empty.",
                        Throwable(
                            billingResult.toString()
                        )
                    )
                )
                Product.Subscription(
                    billingResult = billingResult
                )
            }

            // The resume is skipped once the caller's job is no longer active, so a late response
            // is dropped.
            if (continuation.context.isActive) {
                continuation.resume(response)
            }

        } else {

            // The response code goes into the message and the full billingResult into the
            // Throwable. That Throwable is created only for the log and is never thrown.
            context.loggingCallback.log(
                LogMessage.ErrorMessage(
                    "Error when fetching products ${billingResult.responseCode}",
                    Throwable(
                        billingResult.toString()
                    )
                )
            )

            // A failed query reaches the caller in the same Product.Subscription shape as an empty
            // OK list. The two cases differ only in the billingResult they carry.
            if (continuation.context.isActive) {
                continuation.resume(
                    Product.Subscription(
                        billingResult = billingResult
                    )
                )
            }
        }
    }
}
