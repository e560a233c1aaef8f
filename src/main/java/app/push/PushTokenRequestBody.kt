package app.push

import e9.b_2

/**
 * app_platform defaults to "ANDROID", so callers normally pass only the first three fields.
 */
data class PushTokenRequestBody(
    @field:b_2("user_id")
    private var user_id: String,
    @field:b_2("push_token")
    private var push_token: String,
    @field:b_2("app_id")
    private var app_id: String,
    @field:b_2("app_platform")
    private var app_platform: String = "ANDROID"
)
