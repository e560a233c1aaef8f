/*
 * Turns event objects into JSON with Gson, posts them through ApiService and reduces the outcome
 * to a Boolean that is true only for a successful HTTP status.
 */
package com.elvalia.web2applib.remote

import com.google.gson.Gson
import app.analytics2.CampaignEventParam
import app.analytics2.ClientEventParam
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.LinkedHashMap
import kotlin.coroutines.cancellation.CancellationException

class RemoteDataSource(private val apiService: ApiService) {
    suspend fun sendCampaignEvent(route: String, body: CampaignEventParam): Boolean {
        return try {
            val jsonBody = Gson().toJson(body)
            val requestBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
            apiService.post(route, requestBody).isSuccessful
        } catch (e: Exception) {
            false
        }
    }

    suspend fun sendClientEvent(
        headers: LinkedHashMap<String, String>,
        route: String,
        body: ClientEventParam,
    ): Boolean {
        return try {
            val jsonBody = Gson().toJson(body)
            val requestBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
            apiService.postWithHeaders(headers, route, requestBody).isSuccessful
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }
}
