package com.elvalia.aifilterslib.operations.miletia.usecase.filters.model

import com.google.gson.annotations.SerializedName

/**
 * Context of the FILTERS_READY state: the uploaded image's id, the faces found in it and where
 * the filter list is.
 */
data class FiltersReadyContext(
    @SerializedName("image_id")
    val imageId: String,
    @SerializedName("filters_url")
    val filtersUrl: String,
    @SerializedName("face_details")
    val faceDetails: List<FaceDetail>
) {
    data class FaceDetail(
        @SerializedName("face_id")
        val faceId: String?,
        @SerializedName("bounding_box")
        val boundingBox: BoundingBox
    )

    data class BoundingBox(
        val width: Float,
        val height: Float
    )
}
