package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The backend's status of an in-app purchase token.
 */
data class InAppProductStatusDataResponse(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("purchase_token") val purchaseToken: String?,
    @SerializedName("verified") val verified: Boolean?
)
