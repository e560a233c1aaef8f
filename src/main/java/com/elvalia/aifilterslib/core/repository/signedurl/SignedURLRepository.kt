/*
 * Turns one POST to the signed-URL endpoint into a SignedUrlResult, decoding a 2xx body with Gson
 * and mapping error codes and thrown exceptions to SignedURLError values.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import app.melrivan.model.SignedUrlResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Posts the request body to the signed-URL endpoint and reads the correlation id and upload URL
 * from the answer. 401 is an auth error, 429 excessive use, 451 a country restriction.
 */
class SignedURLRepository(
    private val client: OkHttpClient,
    private val gson: Gson,
    private val signedUrl: String
) {

    /**
     * Runs with blocking execute() despite suspend, holding the caller's thread.
     */
    suspend fun fetchSignedUrl(request: SignedUrlRequest): SignedUrlResult<SignedUrlResponse> {
        return try {
            client.newCall(
                Request.Builder().url(signedUrl).post(request.requestBody).build()
            ).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // The body was read once above, since an OkHttp body can be consumed only once;
                // the same text feeds Gson on success and the payload on 401.
                when {
                    response.isSuccessful ->
                        SignedUrlResult.Success(gson.fromJson(body, SignedUrlResponse::class.java))
                    // The request id goes into the AuthError's type field and the raw body into
                    // errorPayload.
                    response.code == 401 ->
                        SignedUrlResult.Failure(
                            SignedURLError.AuthError(response.message, response.code, request.id, body)
                        )
                    response.code == 429 ->
                        SignedUrlResult.Failure(SignedURLError.ExcessiveUseException(response.message))
                    response.code == 451 ->
                        SignedUrlResult.Failure(SignedURLError.UploadCountryRestrictionError(response.message))
                    else ->
                        SignedUrlResult.Failure(SignedURLError.UnknownError("${response.code} ${response.message}"))
                }
            }
        } catch (e: Exception) {
            // Also catches Gson failures on a malformed 2xx body, reporting them as UnknownError.
            SignedUrlResult.Failure(SignedURLError.UnknownError(e.message ?: "signed url error"))
        }
    }
}
