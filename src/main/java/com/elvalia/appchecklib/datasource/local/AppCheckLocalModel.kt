/*
 * Every field is nullable with a null default, so JSON missing any key still decodes, and the
 * default instance holds nothing.
 */
package com.elvalia.appchecklib.datasource.local

import kotlinx.serialization.Serializable

@Serializable
data class AppCheckLocalModel(
    val country: String? = null,
    val region: String? = null,
    val countryLatitude: Double? = null,
    val countryLongitude: Double? = null,
    val isUserReviewer: Boolean? = null,
    val forceUpdate: Boolean? = null,
    val updatedAt: Long? = null,
    val versionCode: Int? = null,
)
