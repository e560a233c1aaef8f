package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

import com.google.gson.annotations.SerializedName

/**
 * Body of the apply-filter call; photoOmniResource names the uploaded image, faceId the face the
 * filter is put on.
 */
data class ApplyFilterRemoteRequest(
    @SerializedName("app_id") val appId: String,
    @SerializedName("app_platform") val appPlatform: String,
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("operation") val operation: String,
    @SerializedName("operation_type") val operationType: String,
    @SerializedName("filter_name") val filterName: String,
    @SerializedName("filter_type") val filterType: String,
    @SerializedName("photo_omni_resource") val photoOmniResource: String,
    @SerializedName("face_id") val faceId: String
)
