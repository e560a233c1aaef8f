/*
 * Queries products through the older SKU details API and suspends the caller until the billing
 * library answers. fetchProductDetails builds SkuDetailsParams from the queries and calls
 * querySkuDetailsAsync. An anonymous listener then maps each SkuDetails into a ProductDetailItem
 * and resumes the coroutine with a Product. The outcome rules match ProductDetailsCallback: items
 * go into Product.Failure, while an empty list or an error becomes Product.Subscription. The
 * SkuDetails fields take the place of offers and pricing phases.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import formatting.priceFormat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import logging.LogMessage
import logging.LogSink
import org.threeten.bp.Period

internal class ProductDetailsFetcher(
    private val billingClient: BillingClient,
    private val loggingCallback: LogSink
) {

    /**
     * suspendCoroutine supplies a continuation that throws if it is resumed twice. Each branch of
     * the listener resumes it at most once.
     */
    suspend fun fetchProductDetails(
        productQueryList: List<ProductQuery>
    ) = suspendCoroutine<Product> { continuation ->

        val skuDetailsWrapper = SkuDetailsParams.newBuilder().apply {
            // With an empty query list, neither SKUs nor a type is set, and the params are built
            // as they stand.
            if (productQueryList.isNotEmpty()) {
                setSkusList(
                    productQueryList.map { productQuery ->
                        productQuery.productId
                    }
                )

                // The type comes from the first query only. A list that mixes in-app and
                // subscription IDs is therefore queried entirely as the first query's type.
                setType(
                    when (productQueryList.first().productType) {
                        // These are the Play Billing type strings, and SkuDetails.type reports the
                        // same values back.
                        ProductType.IN_APP -> "inapp"
                        ProductType.SUBSCRIPTION -> "subs"
                    }
                )

            }
        }.build()

        // The listener runs later, when the billing library responds, not inside this block. The
        // coroutine stays suspended until one of the listener's branches resumes it.
        billingClient.querySkuDetailsAsync(
            skuDetailsWrapper, object : SkuDetailsResponseListener {

                override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {

                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                        loggingCallback.log(
                            LogMessage.InfoMessage(
                                "Product list is fetched using SKU details API. " +
                                        (skuDetailsList?.size ?: 0)
                            )
                        )

                        // A null list is treated as empty, so it takes the empty-list branch
                        // below.
                        val skuItems = (skuDetailsList ?: emptyList()).map { skuDetails ->

                            ProductDetailItem(
                                productId = skuDetails.sku,
                                productType = when (skuDetails.type) {
                                    "inapp" -> {
                                        ProductType.IN_APP
                                    }
                                    else -> {
                                        // Any type other than "inapp" is mapped to a subscription.
                                        ProductType.SUBSCRIPTION
                                    }
                                },
                                productDescription = skuDetails.description,
                                productTitle = skuDetails.title,
                                productName = skuDetails.description,
                                priceAmountMicros = skuDetails.priceAmountMicros,
                                priceAmount = runCatching {
                                    // This uses the same conversion as the product details path:
                                    // 4990000 micros become 4.99 before priceFormat. A failure
                                    // leaves priceAmount null.
                                    priceFormat.format(skuDetails.priceAmountMicros / 1E6).toDouble()
                                }.getOrNull(),
                                priceCurrency = skuDetails.priceCurrencyCode,
                                productFormattedPrice = skuDetails.originalPrice,
                                freeTrialDays = if (skuDetails.freeTrialPeriod.isNullOrEmpty().not()) {
                                    // freeTrialPeriod is an ISO-8601 period, and only its days
                                    // field is kept, so "P3D" gives 3. A null or empty value gives
                                    // 0 without parsing.
                                    Period.parse(skuDetails.freeTrialPeriod).days
                                } else {
                                    0
                                },
                                productRawData = ProductWrapper.ProductSku(skuDetails),
                                subscriptionPeriod = SubscriptionPeriod.fromPeriod(skuDetails.subscriptionPeriod)
                            )
                        }

                        /*
                            mapping to response data
                         */
                        val itemViewState = IconItemViewState(skuItems)
                        // A non-empty list goes into Product.Failure. An empty list is logged and
                        // returned as Product.Subscription with the billing result.
                        val response = if (itemViewState.items.isEmpty()
                                .not()
                        ) {
                            Product.Failure(itemViewState)
                        } else {
                            loggingCallback.log(
                                LogMessage.ErrorMessage(
                                    "Response is OK but list is empty. Returning as Error.",
                                    Throwable(
                                        billingResult.toString()
                                    )
                                )
                            )

                            Product.Subscription(
                                billingResult = billingResult
                            )
                        }

                        // The resume happens only while the caller's job is still active, so a
                        // cancelled caller never receives the response.
                        if (continuation.context.isActive) {
                            continuation.resume(response)
                        }

                    } else {

                        // The Throwable wraps billingResult text for the log only and is never
                        // thrown.
                        loggingCallback.log(
                            LogMessage.ErrorMessage(
                                "Error when fetching products ${billingResult.responseCode}",
                                Throwable(
                                    billingResult.toString()
                                )
                            )
                        )

                        if (continuation.context.isActive) {
                            // The error reaches the caller as Product.Subscription, the same shape
                            // as an empty OK list, told apart only by billingResult.
                            continuation.resume(
                                Product.Subscription(
                                    billingResult = billingResult
                                )
                            )
                        }
                    }
                }
            }
        )
    }
}
