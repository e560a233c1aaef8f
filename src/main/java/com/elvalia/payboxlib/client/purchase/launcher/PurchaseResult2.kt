/*
 * Lists the outcomes of launching a purchase. Only Purchased and PurchaseFailed carry data: the
 * purchases, or an integer error code.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase

internal sealed class PurchaseResult2 {
    class IdleResult : PurchaseResult2()
    class PurchaseCompleted : PurchaseResult2()
    class PurchaseCancelled : PurchaseResult2()
    data class Purchased(val purchases: List<Purchase>) : PurchaseResult2()
    data class PurchaseFailed(val errorCode: Int) : PurchaseResult2()
}
