/*
 * Gson names map these fields to the keys app_version_code and app_package_name.
 */
package com.elvalia.appchecklib.datasource.remote

import com.google.gson.annotations.SerializedName

data class AppCheckRequest(
    @SerializedName("app_version_code") val appVersionCode: Int,
    @SerializedName("app_package_name") val appPackageName: String,
)
