/*
 * Serialises the request with Gson into a JSON POST and reduces the answer to a bare Success or an
 * ApplyFilterAPIError carrying the status code; the response body is never read.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts the apply-filter request; the result image is announced later through the operation
 * state. 429 means excessive use; a failure with no answer has code -1.
 */
class ApplyFilterRemoteDataSource(
    private val client: OkHttpClient,
    private val gson: Gson,
    private val applyFilterUrl: String
) {

    suspend fun applyFilter(request: ApplyFilterRemoteRequest): ApplyFilterResult {
        return try {
            // Blocking execute() inside suspend holds the caller's thread; use closes the response
            // on every branch.
            client.newCall(
                Request.Builder()
                    .url(applyFilterUrl)
                    .post(gson.toJson(request).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                    .build()
            ).execute().use { response ->
                when {
                    // Any 2xx counts as accepted.
                    response.isSuccessful -> ApplyFilterResult.Success
                    response.code == 429 -> ApplyFilterResult.Failure(
                        ApplyFilterAPIError.ExcessiveUseError(response.message, response.code)
                    )
                    else -> ApplyFilterResult.Failure(ApplyFilterAPIError.Error(response.message, response.code))
                }
            }
        } catch (e: Exception) {
            // Also catches errors thrown while building the request, such as an invalid URL, not
            // only network failures.
            ApplyFilterResult.Failure(ApplyFilterAPIError.Error(e.message, -1))
        }
    }
}
