/*
 * Outcome of one remote call: Success holds the server fields, each possibly null, and Error keeps
 * the caught Throwable.
 */
package com.elvalia.appchecklib.datasource.remote

sealed class AppCheckRemoteResult {
    data class Success(
        val country: String?,
        val region: String?,
        val countryLatitude: Double?,
        val countryLongitude: Double?,
        val isUserReviewer: Boolean?,
        val forceUpdate: Boolean?,
    ) : AppCheckRemoteResult()

    data class Error(val throwable: Throwable) : AppCheckRemoteResult()
}
