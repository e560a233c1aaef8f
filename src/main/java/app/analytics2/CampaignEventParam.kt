package app.analytics2

import com.google.gson.annotations.SerializedName as ApiField

/**
 * Payload keys come from the ApiField names, not the property names.
 */
data class CampaignEventParam(

    @ApiField("app_platform")
    private val appPlatform: String,

    @ApiField("app_id")
    private val appId: String,

    @ApiField("user_id")
    private val userId: String,

    @ApiField("click_id")
    private val clickId: String
)
