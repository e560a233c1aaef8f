/*
 * Body of the subscription verify call, with JSON keys set by the SerializedName annotations, so
 * renaming a property keeps the wire format. platform defaults to "ANDROID", which is why
 * SubscriptionRepository never sets it; userId, mmpId and abTest may be null.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionVerifyRequest(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("product_id") val productId: String,
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("purchase_time") val purchaseTime: Long,
    @SerializedName("mmp_id") val mmpId: String?,
    @SerializedName("sub_detail") val subDetail: SubscriptionSubDetail,
    @SerializedName("ab_test") val abTest: Map<String, String>?,
    @SerializedName("app_platform") val platform: String = "ANDROID"
)
