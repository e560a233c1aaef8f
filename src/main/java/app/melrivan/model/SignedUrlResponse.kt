package app.melrivan.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON decoding reads correlationId from "correlationID", and SerializedName maps it to
 * "correlation_id".
 */
@Serializable
class SignedUrlResponse(

    @field:SerializedName(
        value = "correlation_id",
    )
    @SerialName("correlationID")
    val correlationId: String?,

    @field:SerializedName(
        value = "upload_url",
    )

    val uploadUrl: String?,
)
