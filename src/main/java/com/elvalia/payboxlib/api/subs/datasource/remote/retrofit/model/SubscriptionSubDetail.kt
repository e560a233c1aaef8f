package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Where the purchase came from, sent with the verification.
 */
data class SubscriptionSubDetail(
    @SerializedName("purchase_source") val purchaseSource: String?,
    @SerializedName("fx_count") val fxCount: Int?,
    @SerializedName("paywall_id") val paywallId: String?,
    @SerializedName("filter_id") val filterId: String?,
    @SerializedName("test_id") val testId: String?,
    @SerializedName("test_group_id") val testGroupId: String?,
    @SerializedName("survey_data") val surveyData: String?,
    @SerializedName("campaign") val campaign: String?
)
