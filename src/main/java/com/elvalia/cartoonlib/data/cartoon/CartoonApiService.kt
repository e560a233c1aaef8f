/*
 * Retrofit definition of one POST to /v1/process that sends the token and model as headers and
 * returns the raw body. A null model header is omitted by Retrofit.
 */
package com.elvalia.cartoonlib.data.cartoon

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CartoonApiService {

    @POST("/v1/process")
    suspend fun processImage(
        @Header("X-Cartoon-Token") token: String,
        @Header("X-AB-Model") modelType: String?,
        @Body requestBody: RequestBody
    ): Response<ResponseBody>

}
