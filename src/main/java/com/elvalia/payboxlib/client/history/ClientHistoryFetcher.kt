/*
 * Queries the Play Billing purchase history for one product type and wraps the outcome in a
 * HistoryResult. Any non-OK billing response becomes a Failure whose message carries the numeric
 * response code.
 */
package com.elvalia.payboxlib.client.history

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryPurchaseHistory
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductTypeMapper

internal class ClientHistoryFetcher(
    private val billingClient: BillingClient
) {
    suspend fun fetchHistory(productType: ProductType): HistoryResult {
        val result =
            billingClient.queryPurchaseHistory(
                QueryPurchaseHistoryParams
                    .newBuilder()
                    .setProductType(ProductTypeMapper.map(productType))
                    .build()
            )
        val responseCode = result.billingResult
        return if (responseCode.responseCode == BillingResponseCode.OK) {
            // When the response is OK but the record list is null, the result is a Success with an
            // empty list, not a Failure.
            HistoryResult.Success(result.purchaseHistoryRecordList.orEmpty())
        } else {
            HistoryResult.Failure(Throwable("Can not fetch history: ${result.billingResult.responseCode}"))
        }
    }
}
