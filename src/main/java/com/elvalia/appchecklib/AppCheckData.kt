/*
 * Immutable result record in which only identifier is non-null; location, reviewer, update,
 * timestamp and version fields may be null.
 */
package com.elvalia.appchecklib

data class AppCheckData(
    val country: String?,
    val region: String?,
    val countryLatitude: Double?,
    val countryLongitude: Double?,
    val isUserReviewer: Boolean?,
    val forceUpdate: Boolean?,
    val identifier: String,
    val updatedAt: Long?,
    val versionCode: Int?
)
