/*
 * Whether a subscription purchase replaces an old one, given its token and proration mode;
 * launchPurchase always passes None.
 */
package com.elvalia.payboxlib.client.purchase.replacement

sealed class SubscriptionReplacementData {
    object None : SubscriptionReplacementData()
    data class WithOldPurchase(val oldPurchaseToken: String, val prorationMode: Int) : SubscriptionReplacementData()
}
