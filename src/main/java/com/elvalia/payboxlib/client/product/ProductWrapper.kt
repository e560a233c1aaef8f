/*
 * Holds one product as either an older SkuDetails or a ProductDetails, so callers can pass both
 * kinds through one sealed type.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

sealed class ProductWrapper {

    data class ProductSku(
        val skuDetails: SkuDetails
    ) : ProductWrapper()

    data class ProductOffer(
        val productDetail: ProductDetails
    ) : ProductWrapper()
}
