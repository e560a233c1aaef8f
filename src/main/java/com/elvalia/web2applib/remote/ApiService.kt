package com.elvalia.web2applib.remote

import retrofit2.http.Body as Payload
import retrofit2.http.HeaderMap as HeaderValues
import retrofit2.http.POST as Send
import retrofit2.http.Url as TargetUrl
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Both calls return Response<Unit>, so callers use only the status, never a body.
 */
interface ApiService {
    @Send
    suspend fun postWithHeaders(
        @HeaderValues headers: Map<String, String>,
        @TargetUrl url: String,
        @Payload body: RequestBody
    ): Response<Unit>

    @Send
    suspend fun post(
        @TargetUrl url: String,
        @Payload body: RequestBody
    ): Response<Unit>
}
