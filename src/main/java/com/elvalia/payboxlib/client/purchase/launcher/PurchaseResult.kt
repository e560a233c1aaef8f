package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase

/**
 * What the billing client reported for a launched purchase.
 */
internal sealed class PurchaseResult {
    data class Success(val purchases: List<Purchase>) : PurchaseResult()
    class Cancelled : PurchaseResult()
    class AlreadyOwned : PurchaseResult()
    data class Error(val errorCode: Int) : PurchaseResult()
}
