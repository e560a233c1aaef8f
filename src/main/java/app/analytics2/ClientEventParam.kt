/*
 * Holds one client analytics event for Gson to serialize under snake_case keys; event_type and
 * app_platform default to fixed strings, and event_value is the only nullable field.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

data class ClientEventParam(

    @SerializedName("event_type")
    private val eventType: String = "analytics",

    @SerializedName("app_platform")
    private val appPlatform: String = "ANDROID",

    @SerializedName("app_id")
    private val appId: String,

    @SerializedName("event_name")
    private val eventName: String,

    @SerializedName("event_value")
    private val eventValue: String?,

    @SerializedName("user_id")
    private val userId: String,

    @SerializedName("media_source")
    private val mediaSource: String
)
