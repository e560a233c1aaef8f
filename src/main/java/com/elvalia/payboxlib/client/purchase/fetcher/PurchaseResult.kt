/*
 * Owned purchases from a fetch, or its error; InAppProductSyncController fails on Error.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.Purchase

sealed class PurchaseResult {
    data class Success(val purchases: List<Purchase>) : PurchaseResult()
    data class Error(val throwable: Throwable) : PurchaseResult()
}
