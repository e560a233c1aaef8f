/*
 * Signed upload URL reply in which Gson reads snake_case keys, kotlinx.serialization reads
 * correlationID and uploadUrl, and either field may be null.
 */
package upload

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.model.EnhancementSignedURLResponse")
class SignedUrlResponse(
    @SerializedName("correlation_id")
    @SerialName("correlationID")
    val correlationId: String?,

    @SerializedName("upload_url")
    val uploadUrl: String?
)
