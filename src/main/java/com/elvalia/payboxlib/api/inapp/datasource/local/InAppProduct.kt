package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

/**
 * An in-app product the backend verified.
 */
@Serializable
data class InAppProduct(
    val productId: String,
    val purchaseToken: String
)
