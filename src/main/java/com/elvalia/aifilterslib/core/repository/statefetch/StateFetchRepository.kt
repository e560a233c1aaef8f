/*
 * Builds the JSON body once and re-posts it each polling round, turning the first decisive answer
 * into a StateFetchResult with an Http origin; rounds that throw, get a non-2xx code or parse to
 * nothing are skipped.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventErrorCode
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscriptionCommonEventNames
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Polls the state endpoint over HTTP until the operation reaches the asked state, ends in one of
 * the common error events, or the repeat count runs out.
 */
class StateFetchRepository(
    private val client: OkHttpClient,
    private val gson: Gson,
    private val stateFetchUrl: String
) {

    suspend fun <T> fetchState(request: StateFetchRepositoryRequest<T>): StateFetchResult<T> {
        val startTime = System.currentTimeMillis()
        // The request's sourceSelection must be Polling; any other subclass makes this cast throw
        // ClassCastException.
        val polling = request.sourceSelection as SourceSelection.Polling
        val body = JsonObject().apply {
            addProperty("app_id", request.appID)
            addProperty("app_platform", request.appPlatform)
            addProperty("operation_type", request.operationType)
            addProperty("correlation_id", request.correlationID)
            addProperty("state_name", request.stateName)
            addProperty("image_id", request.imageId)
        }.toString()

        repeat(polling.repeatCount) {
            // The wait precedes each request: repeatCount 10 at 2000 ms means at least 20 s before
            // giving up.
            delay(polling.repeatIntervalInMillis)
            // Stamped before the request is sent, so timePassed leaves out this round's network
            // time.
            val origin = StateFetchOrigin.Http(System.currentTimeMillis() - startTime)
            // An exception, a non-2xx code or a null parse (for example an empty body) ends only
            // this round via return@repeat.
            val answer = try {
                client.newCall(
                    Request.Builder()
                        .url(stateFetchUrl)
                        .post(body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                        .build()
                ).execute().use { response ->
                    if (response.isSuccessful) gson.fromJson(response.body?.string(), JsonObject::class.java) else null
                }
            } catch (e: Exception) {
                null
            } ?: return@repeat

            val stateName = answer.get("state_name")?.takeIf { !it.isJsonNull }?.asString
            when (stateName) {
                // Error events are tested first; an answer naming one ends polling at once with
                // that failure.
                SubscriptionCommonEventNames.ERROR.eventName -> return StateFetchResult.Failure(
                    SubscribeEventError.Error("Can not process image.", SubscribeEventErrorCode.ERROR.code), origin
                )
                SubscriptionCommonEventNames.VIOLATING_CONTENT_ERROR.eventName -> return StateFetchResult.Failure(
                    SubscribeEventError.ViolenceError("Violating content", SubscribeEventErrorCode.VIOLENCE.code), origin
                )
                SubscriptionCommonEventNames.NO_FACE_FOUND.eventName -> return StateFetchResult.Failure(
                    SubscribeEventError.NoFaceFoundError("No face found", SubscribeEventErrorCode.NO_FACE_FOUND.code), origin
                )
                // Reaching the awaited state isn't enough: a present context must also pass
                // request.filter or polling goes on, while a missing or JSON-null context succeeds
                // at once with context null.
                request.stateName -> {
                    val context = answer.get("context")?.takeIf { !it.isJsonNull }
                        ?.let { gson.fromJson(it, request.responseType) }
                    if (context == null || request.filter(context)) {
                        // Warnings are kept only when the field is a JSON array, each element read
                        // as a string.
                        val warnings = answer.get("warnings")?.takeIf { it.isJsonArray }
                            ?.asJsonArray?.map { it.asString }
                        return StateFetchResult.Success(context, warnings, origin)
                    }
                }
            }
        }

        // Reached when every round ended undecided; a repeatCount of zero or less gets here at
        // once with no request sent.
        return StateFetchResult.Failure(
            SubscribeEventError.Error("State ${request.stateName} not reached", SubscribeEventErrorCode.ERROR.code),
            StateFetchOrigin.Http(System.currentTimeMillis() - startTime)
        )
    }
}
