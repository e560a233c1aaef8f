/*
 * Gson request body that sends a push token with user and app ids; app_platform defaults to
 * ANDROID.
 */
package app.push

import com.google.gson.annotations.SerializedName

data class PushTokenRequestBody(
    @field:SerializedName("user_id")
    private var user_id: String,
    @field:SerializedName("push_token")
    private var push_token: String,
    @field:SerializedName("app_id")
    private var app_id: String,
    @field:SerializedName("app_platform")
    private var app_platform: String = "ANDROID"
)
