package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to an in-app verification.
 */
data class InAppProductVerifyDataResponse(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("purchase_token") val purchaseToken: String?,
    @SerializedName("verified") val verified: Boolean?
)
