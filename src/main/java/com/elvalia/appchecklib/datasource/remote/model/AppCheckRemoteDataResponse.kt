/*
 * Wraps AppCheckRemoteData under the JSON key that matches the property name data.
 */
package com.elvalia.appchecklib.datasource.remote.model

data class AppCheckRemoteDataResponse(
    val data: AppCheckRemoteData
)
