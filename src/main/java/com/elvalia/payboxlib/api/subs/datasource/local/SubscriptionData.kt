package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The stored subscription state: nothing verified, or a subscription the backend verified with its
 * status. The one source of the pro state is isPro().
 */
@Serializable
sealed class SubscriptionData {

    @Serializable
    @SerialName("none")
    object SubscriptionDataModel : SubscriptionData()

    @Serializable
    @SerialName("verified")
    data class Verified(
        val userId: String?,
        val productId: String,
        val purchaseToken: String,
        val orderId: String?,
        val price: String?,
        val statusType: StatusType,
        val subStatusType: SubStatusType?,
        val sessionCount: Long?
    ) : SubscriptionData()

    /**
     * Active, auto-renewing or not, or in the grace period.
     */
    fun isPro(): Boolean = this is Verified && statusType.type > 0

    fun userId(): String? = (this as? Verified)?.userId

    fun productId(): String? = (this as? Verified)?.productId
}
