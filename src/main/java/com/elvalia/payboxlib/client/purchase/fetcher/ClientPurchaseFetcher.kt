/*
 * Asks the billing client for the owned purchases of one product type and turns the reply into a
 * PurchaseResult: a Success with the purchase list, or an Error whose message carries the response
 * code.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductTypeMapper

internal class ClientPurchaseFetcher(private val billingClient: BillingClient) {

    /**
     * fetch purchases.
     */
    suspend fun fetchPurchases(productType: ProductType): PurchaseResult {
        val purchasesResult = fetchPurchasesInternal(productType)

        // Only the OK response code counts as success. Any other code becomes an Error whose
        // message holds that numeric code.
        return if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            PurchaseResult.Success(purchasesResult.purchasesList)
        } else {
            PurchaseResult.Error(Throwable("Can not fetch purchases: ${purchasesResult.billingResult.responseCode}"))
        }
    }

    /**
     * fetch purchases internal.
     */
    private suspend fun fetchPurchasesInternal(productType: ProductType): PurchasesResult {
        // The library's ProductType is mapped to the billing library's product type before the
        // query params are built.
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(ProductTypeMapper.toBillingProductType(productType))
            .build()

        return billingClient.queryPurchasesAsync(queryPurchasesParams)
    }
}
