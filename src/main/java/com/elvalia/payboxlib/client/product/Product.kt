package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingResult

/**
 * Answer of a product query. Failure carries the found products; Subscription carries the billing
 * result of a query that gave none.
 */
sealed class Product {
    data class Failure(val itemViewState: IconItemViewState) : Product()
    data class Subscription(val billingResult: BillingResult) : Product()
}
