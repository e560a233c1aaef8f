package signedurl

import com.google.gson.annotations.SerializedName

/**
 * JSON body of the signed-URL request.
 */
class SignedUrlRequestBody(
    @SerializedName("correlation_id") val correlationId: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("app_platform") val appPlatform: String,
    @SerializedName("operation_type") val operationType: String,
    @SerializedName("filter_id") val filterId: String?
)
