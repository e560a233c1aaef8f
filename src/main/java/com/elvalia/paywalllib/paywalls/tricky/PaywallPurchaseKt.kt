/*
 * Returns true only for a purchased state whose product is a subscription.
 */
package com.elvalia.paywalllib.paywalls.tricky

import com.elvalia.payboxlib.client.product.Product

internal fun PurchaseState.hasProductPurchase(): Boolean {
    return this is PurchaseState.Purchased &&
            this.product is Product.Subscription
}
