/*
 * What a caller passes to SubscriptionRepository.verify; every field but caller is copied into the
 * backend request, and caller only labels the failure log.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail

data class VerifyRequest(
    val userId: String?,
    val packageName: String,
    val productId: String,
    val purchaseToken: String,
    val orderId: String,
    val purchaseTime: Long,
    val mmpId: String?,
    val subscriptionSubDetail: SubscriptionSubDetail,
    val abTest: Map<String, String>?,
    val caller: SubscriptionRepositoryVerifyCallerType
)
