package com.elvalia.web2applib.remote

import http.HeaderValues
import http.Payload
import http.Send
import http.TargetUrl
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
