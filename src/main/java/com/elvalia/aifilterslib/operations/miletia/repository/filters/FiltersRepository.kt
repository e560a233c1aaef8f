/*
 * All three public methods share the private load helper, which fetches the JSON with a blocking
 * GET and reports either the parsed element or an exception with a code; each method only wraps
 * that pair in its own result type. Only the Filters kind carries a URL, so any other kind fails
 * before a request is made.
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import com.google.gson.Gson
import com.google.gson.JsonElement
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads a filter list (JSON) from the URL the FILTERS_READY state named.
 */
class FiltersRepository(
    private val client: OkHttpClient,
    private val gson: Gson
) {

    /** Returns the list as JSON and the HTTP code, or the failure and its code (-1 when no answer came). */
    private fun load(kind: FiltersRepositoryRequest.Kind): Pair<JsonElement?, Pair<Exception?, Int>> {
        // A CustomV3 kind, for example, has no url and fails here with code -1 without touching
        // the network.
        val url = (kind as? FiltersRepositoryRequest.Kind.Filters)?.url
            ?: return null to (IllegalArgumentException("No filters url for $kind") to -1)
        return try {
            client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                if (response.isSuccessful) {
                    // Gson returns null for an empty body, reported as a failure carrying the
                    // success code, such as 200.
                    val json: JsonElement? = gson.fromJson(response.body?.string(), JsonElement::class.java)
                    if (json != null) json to (null to response.code)
                    else null to (IllegalStateException("Empty filters body") to response.code)
                } else {
                    null to (IllegalStateException(response.message) to response.code)
                }
            }
        } catch (e: Exception) {
            // Catches network errors and malformed JSON alike, both with code -1.
            null to (e to -1)
        }
    }

    suspend fun getV3Filters(request: FiltersRepositoryRequest): V3FiltersRepositoryResult {
        val (filters, failure) = load(request.kind)
        // The !! holds because load pairs a null element with a non-null exception on every path.
        return if (filters != null) V3FiltersRepositoryResult.Success(filters)
        else V3FiltersRepositoryResult.Failure(failure.first!!, failure.second)
    }

    suspend fun getV4Filters(request: FiltersRepositoryRequest): V4FiltersRepositoryResult {
        val (filters, failure) = load(request.kind)
        return if (filters != null) V4FiltersRepositoryResult.Success(filters)
        else V4FiltersRepositoryResult.Failure(failure.first!!, failure.second)
    }

    suspend fun getCustomV3Filters(request: FiltersRepositoryRequest): CustomV3FiltersResult {
        val (filters, failure) = load(request.kind)
        return if (filters != null) CustomV3FiltersResult.Success(filters)
        else CustomV3FiltersResult.Failure(failure.first!!, failure.second)
    }
}
