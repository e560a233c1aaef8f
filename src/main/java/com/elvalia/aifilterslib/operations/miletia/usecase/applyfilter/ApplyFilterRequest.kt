package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter

/**
 * sourceSelection names the uploaded image the filter is applied to, faceId the face in it.
 */
data class ApplyFilterRequest(
    val appId: String,
    val appPlatform: String,
    val operation: String,
    val operationType: String,
    val filterName: String,
    val filterType: String,
    val sourceSelection: String,
    val faceId: String,
    val stateName: String
)
