/*
 * Loads product details for a list of queries through one of two fetchers. If the billing client
 * reports product details as unsupported, the older fetcher handles the request; otherwise the
 * newer query API is called and its callback result is awaited. Progress goes to the logging
 * callback.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.QueryProductDetailsParams
import logging.LogMessage
import logging.LoggingCallback
import kotlin.coroutines.suspendCoroutine

internal class ClientProductFetcher(
    private val clientProductOldApiFetcher: ProductDetailsFetcher,
    private val clientProductNewApiFetcher: ProductBillingContext,
    private val billingClient: BillingClient,
    private val loggingCallback: LoggingCallback,
) {
    suspend fun getProducts(productList: List<ProductQuery>): Product {
        loggingCallback.log(
            LogMessage.InfoMessage("Product list is fetching : ${productList.joinToString { it.productId }}")
        )
        // The support check runs on every call and is not cached, so the chosen path always
        // follows the client's current answer.
        val isFeatureSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        loggingCallback.log(LogMessage.InfoMessage("isFeatureSupported: $isFeatureSupported , isReady: ${billingClient.isReady}"))
        // -2 is FEATURE_NOT_SUPPORTED
        if (isFeatureSupported.responseCode == -2) {
            loggingCallback.log(LogMessage.InfoMessage("New billing is not supported. Old methods will be called."))
            return clientProductOldApiFetcher.fetchProductDetails(productList)
        }
        // Query the product details API and wait for its listener to resume
        val product = suspendCoroutine<Product> { continuation ->
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    productList.map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it.productId)
                            .setProductType(ProductTypeMapper.map(it.productType))
                            .build()
                    }
                )
                .build()
            // The request goes through the billing client held by the new-API fetcher, not the one
            // injected here. The callback must resume the continuation exactly once; otherwise
            // this call either never returns or throws.
            clientProductNewApiFetcher.billingClient.queryProductDetailsAsync(
                params,
                ProductDetailsCallback(clientProductNewApiFetcher, continuation)
            )
        }
        // Only a Subscription result with an OK code is fetched again through the old path; failed
        // results and other product kinds are returned as they are.
        return if (product is Product.Subscription && product.billingResult.responseCode == BillingResponseCode.OK) {
            loggingCallback.log(LogMessage.InfoMessage("New API return empty product list with OK response. Trying old API instead."))
            clientProductOldApiFetcher.fetchProductDetails(productList)
        } else {
            product
        }
    }
}
