/*
 * Retrofit interface with one suspending POST to the relative path app-check, with the request as
 * its body.
 */
package com.elvalia.appchecklib.datasource.remote

import com.elvalia.appchecklib.datasource.remote.model.AppCheckRemoteDataResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AppCheckApi {
    @POST("app-check")
    suspend fun fetchAppCheckData(@Body request: AppCheckRequest): AppCheckRemoteDataResponse
}
