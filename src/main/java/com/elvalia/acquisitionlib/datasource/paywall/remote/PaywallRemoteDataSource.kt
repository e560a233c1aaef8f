/*
 * Loads a paywall description over HTTP on the IO dispatcher. ServerSetting turns the endpoint
 * into a full URL, OkHttp fetches it, and Gson parses the body into the model.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote

import android.content.Context
import app.network.ServerSetting
import com.elvalia.acquisitionlib.datasource.paywall.remote.model.PaywallRemoteDataModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches a campaign's paywall JSON from the endpoint; any failure gives null.
 */
class PaywallRemoteDataSource(appContext: Context) {

    private val client = OkHttpClient()

    suspend fun fetchPaywallData(endpoint: String): PaywallRemoteDataModel? = withContext(Dispatchers.IO) {
        runCatching {
            // A response that is not successful gives null; use closes the response on every path.
            client.newCall(Request.Builder().url(ServerSetting.url(endpoint)).build()).execute().use { response ->
                if (!response.isSuccessful) return@use null
                // An empty body gives null from Gson; a network error or bad JSON throws, and
                // runCatching turns that into null too.
                Gson().fromJson(response.body?.string(), PaywallRemoteDataModel::class.java)
            }
        }.getOrNull()
    }
}
