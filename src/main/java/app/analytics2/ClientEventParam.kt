package app.analytics2

import com.google.gson.annotations.SerializedName as ApiField

/**
 * Only appId, eventName, eventValue, userId and mediaSource must be passed; eventValue may be
 * null.
 */
data class ClientEventParam(

    @ApiField("event_type")
    private val eventType: String = "analytics",

    @ApiField("app_platform")
    private val appPlatform: String = "ANDROID",

    @ApiField("app_id")
    private val appId: String,

    @ApiField("event_name")
    private val eventName: String,

    @ApiField("event_value")
    private val eventValue: String?,

    @ApiField("user_id")
    private val userId: String,

    @ApiField("media_source")
    private val mediaSource: String
)
