/*
 * Declares Retrofit POST calls that take the full target from the url parameter, with or without a
 * header map, and return only a Response with a Unit body.
 */
package com.elvalia.web2applib.remote

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url
import okhttp3.RequestBody
import retrofit2.Response

interface ApiService {
    @POST
    suspend fun postWithHeaders(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body body: RequestBody
    ): Response<Unit>

    @POST
    suspend fun post(
        @Url url: String,
        @Body body: RequestBody
    ): Response<Unit>
}
