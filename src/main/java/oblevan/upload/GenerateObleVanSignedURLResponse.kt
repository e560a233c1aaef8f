/*
 * Holds the parsed reply to a signed-URL request: a correlation id, a completion URL and per-image
 * upload URLs. Gson reads the snake_case JSON keys through @SerializedName. Every field is
 * nullable, so callers must check each value.
 */
package oblevan.upload

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.oblevan.usecase.generate.model.GenerateObleVanSignedURLResponse")
data class GenerateObleVanSignedURLResponse(
    @SerializedName("correlation_id")
    val correlationId: String?,

    @SerializedName("completed_url")
    val completedUrl: String?,

    @SerializedName("upload_urls")
    val uploadUrls: List<UploadUrl?>?,
) {
    /**
     * Entries in uploadUrls may themselves be null; imageNumber tells which image each URL serves.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.oblevan.usecase.generate.model.GenerateObleVanSignedURLResponse.UploadUrl")
    data class UploadUrl(
        @SerializedName("image_number")
        val imageNumber: Int?,

        @SerializedName("upload_url")
        val uploadUrl: String?,
    )
}
