package com.elvalia.appchecklib.datasource.remote.model

import com.google.gson.annotations.SerializedName as ApiField

/**
 * Every field is nullable, so callers must handle any key being absent.
 */
data class AppCheckRemoteData(
    @ApiField("country") val country: String?,
    @ApiField("region") val region: String?,
    @ApiField("country_latitude") val countryLatitude: Double?,
    @ApiField("country_longitude") val countryLongitude: Double?,
    @ApiField("is_user_reviewer") val isUserReviewer: Boolean?,
    @ApiField("is_force_update_required") val forceUpdate: Boolean?
)
