package oblevan.upload

import com.google.gson.annotations.SerializedName as ApiField
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field and list entry is nullable, so callers must handle null ids, URLs and entries.
 */
@Serializable
@SerialName("com.elvalia.aifilterslib.operations.oblevan.usecase.generate.model.GenerateObleVanSignedURLResponse")
data class GenerateObleVanSignedURLResponse(
    @ApiField("correlation_id")
    val correlationId: String?,

    @ApiField("completed_url")
    val completedUrl: String?,

    @ApiField("upload_urls")
    val uploadUrls: List<UploadUrl?>?,
) {
    /**
     * Each entry pairs an image number with its upload URL.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.oblevan.usecase.generate.model.GenerateObleVanSignedURLResponse.UploadUrl")
    data class UploadUrl(
        @ApiField("image_number")
        val imageNumber: Int?,

        @ApiField("upload_url")
        val uploadUrl: String?,
    )
}
