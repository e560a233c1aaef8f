package app.melrivan.model

import com.google.gson.annotations.SerializedName as ApiField

/**
 * All fields are private, so their ApiField keys are their only outside view. invoiceToken and
 * userId may be null.
 */
class FileOperationRequest(
    @field:ApiField(
        value = "file_key"
    )
    private val fileKey: String,

    @field:ApiField(
        value = "app_id",
    )
    private val appId: String,

    @field:ApiField(
        value = "app_platform",
    )
    private val appPlatform: String,

    @field:ApiField(
        value = "operation_type"
    )
    private val operationType: String,

    @field:ApiField(
        value = "invoice_token"
    )
    private val invoiceToken: String?,

    @field:ApiField(
        value = "user_id"
    )
    private val userId: String?,

    )
