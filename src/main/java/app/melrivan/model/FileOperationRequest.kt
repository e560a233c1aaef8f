package app.melrivan.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are private, so their SerializedName keys are their only outside view. invoiceToken and
 * userId may be null.
 */
class FileOperationRequest(
    @field:SerializedName(
        value = "file_key"
    )
    private val fileKey: String,

    @field:SerializedName(
        value = "app_id",
    )
    private val appId: String,

    @field:SerializedName(
        value = "app_platform",
    )
    private val appPlatform: String,

    @field:SerializedName(
        value = "operation_type"
    )
    private val operationType: String,

    @field:SerializedName(
        value = "invoice_token"
    )
    private val invoiceToken: String?,

    @field:SerializedName(
        value = "user_id"
    )
    private val userId: String?,

    )
