package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

/**
 * The last in-app product id the backend verified.
 */
@Serializable
data class InAppProductVerificationResult(val productId: String?)
