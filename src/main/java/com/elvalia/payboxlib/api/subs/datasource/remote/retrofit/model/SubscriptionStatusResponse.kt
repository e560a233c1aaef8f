package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The backend's current status of a purchase token.
 */
data class SubscriptionStatusResponse(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("purchase_token") val purchaseToken: String?,
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("status_type") val statusType: Int?,
    @SerializedName("sub_status_type") val subStatusType: Double?,
    @SerializedName("session_count") val sessionCount: Long?
)
