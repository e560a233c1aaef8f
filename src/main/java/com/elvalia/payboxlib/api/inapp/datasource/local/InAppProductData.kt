/*
 * Models a persisted in-app purchase as either an unverified token and product id pair, both
 * nullable, or a wrapped verified product.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
sealed class InAppProductData {
    @Serializable
    data class NotVerified(val purchaseToken: String?, val productId: String?) : InAppProductData()

    @Serializable
    data class Verified(val inAppProduct: InAppProduct) : InAppProductData()

    companion object {
        /**
         * Unverified value with both the token and the product id set to null.
         */
        fun emptyNotVerified() = NotVerified(purchaseToken = null, productId = null)
    }
}
