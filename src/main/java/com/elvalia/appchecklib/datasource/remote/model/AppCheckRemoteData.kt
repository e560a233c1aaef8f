/*
 * Holds one parsed server payload of location fields, a reviewer flag and a force-update flag, all
 * nullable so that JSON keys left out by the server stay null.
 */
package com.elvalia.appchecklib.datasource.remote.model

import com.google.gson.annotations.SerializedName

data class AppCheckRemoteData(
    @SerializedName("country") val country: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("country_latitude") val countryLatitude: Double?,
    @SerializedName("country_longitude") val countryLongitude: Double?,
    @SerializedName("is_user_reviewer") val isUserReviewer: Boolean?,
    @SerializedName("is_force_update_required") val forceUpdate: Boolean?
)
