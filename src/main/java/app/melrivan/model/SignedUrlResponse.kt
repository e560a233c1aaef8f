package app.melrivan.model

import com.google.gson.annotations.SerializedName as ApiField
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON decoding reads correlationId from "correlationID", and ApiField maps it to
 * "correlation_id".
 */
@Serializable
class SignedUrlResponse(

    @field:ApiField(
        value = "correlation_id",
    )
    @SerialName("correlationID")
    val correlationId: String?,

    @field:ApiField(
        value = "upload_url",
    )

    val uploadUrl: String?,
)
