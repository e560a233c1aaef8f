/*
 * Carries the inputs for one in-app purchase verification, where only userId may be null.
 */
package com.elvalia.payboxlib.api.inapp.repository

data class InAppProductRepositoryVerifyRequest(
    val userId: String?,
    val appId: String,
    val productId: String,
    val purchaseToken: String,
    val callerType: InAppProductRepositoryVerifyCallerType
)
