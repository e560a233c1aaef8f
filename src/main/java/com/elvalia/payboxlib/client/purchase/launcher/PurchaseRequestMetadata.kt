/*
 * Optional metadata attached to a purchase request. Every field defaults to null, so callers set
 * only what they have.
 */
package com.elvalia.payboxlib.client.purchase.launcher

data class PurchaseRequestMetadata(
    val mmpID: String? = null,
    val purchaseSource: String? = null,
    val sessionCount: Int? = null,
    val paywallID: String? = null,
    val testID: String? = null,
    val testGroupID: String? = null,
    val filter: String? = null,
    val surveyData: String? = null
)
