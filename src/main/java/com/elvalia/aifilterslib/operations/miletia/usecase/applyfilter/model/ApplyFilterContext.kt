package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.model

import com.google.gson.annotations.SerializedName

/**
 * Context of the filter-applied state; imageId is where the filtered image can be loaded from.
 */
data class ApplyFilterContext(
    @SerializedName("image_id")
    val imageId: String?
)
