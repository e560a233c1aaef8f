/*
 * Declares the Retrofit endpoints for cartoon generation. The GET calls look up an already
 * uploaded image by its key and server id in the path, while the POST calls upload a multipart
 * body. Each returns the raw Response so ApiHelper can branch on the status code and stream the
 * body itself.
 */
package com.elvalia.cartoonlib.data.toonart

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Web-service api management.
 */
interface ApiService {
    @GET("/v3/{imageKey}/{serverId}")
    suspend fun getToonArt(
        @Path("imageKey") imageKey: String,
        @Path("serverId") serverId: String,
        @Query("no-resize") noResize: String
    ): Response<ResponseBody>

    @POST("/v3")
    suspend fun postToonArt(
        @Query("no-resize") noResize: String,
        @Body toonArtMultipartBody: RequestBody
    ): Response<ResponseBody>

    /**
     * Same request as postToonArt, plus the purchase token and product id headers taken from
     * subscription data.
     */
    @POST("/v3")
    suspend fun postToonArtWithAuth(
        @Header("X-Purchase-Token") iapToken: String,
        @Header("X-Product-Id") productId: String,
        @Query("no-resize") noResize: String,
        @Body toonArtMultipartBody: RequestBody
    ): Response<ResponseBody>

    @GET("/v3/{imageKey}/{serverId}")
    suspend fun getToonArtWithAuth(
        @Header("X-Purchase-Token") iapToken: String,
        @Header("X-Product-Id") productId: String,
        @Path("imageKey") imageKey: String,
        @Path("serverId") serverId: String,
        @Query("no-resize") noResize: String
    ): Response<ResponseBody>
}
