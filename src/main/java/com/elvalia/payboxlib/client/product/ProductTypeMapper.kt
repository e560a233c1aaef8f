package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient

/**
 * PayBox product type to the billing client's type string.
 */
object ProductTypeMapper {
    fun map(productType: ProductType): String = when (productType) {
        ProductType.IN_APP -> BillingClient.ProductType.INAPP
        ProductType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
    }

    fun toBillingProductType(productType: ProductType): String = map(productType)
}
