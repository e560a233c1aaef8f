package app.analytics2

import com.google.gson.annotations.SerializedName

/**
 * Payload keys come from the SerializedName names, not the property names.
 */
data class CampaignEventParam(

    @SerializedName("app_platform")
    private val appPlatform: String,

    @SerializedName("app_id")
    private val appId: String,

    @SerializedName("user_id")
    private val userId: String,

    @SerializedName("click_id")
    private val clickId: String
)
