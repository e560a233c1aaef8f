package com.elvalia.aifilterslib.core.datasource.remote.upload

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * PUTs the image file to the signed upload URL; 429 means excessive use.
 */
class UploadImageRemoteDataSource(
    private val client: OkHttpClient
) {

    fun upload(request: UploadRemoteRequest): UploadResult {
        return try {
            // execute() blocks the calling thread until the answer arrives; use closes the
            // response on every branch.
            client.newCall(
                Request.Builder()
                    .url(request.uploadURL)
                    .put(request.file.asRequestBody("image/*".toMediaTypeOrNull()))
                    .build()
            ).execute().use { response ->
                when {
                    response.isSuccessful -> UploadResult.Success
                    // Only 429 gets its own type; other failures become text such as "500 Internal
                    // Server Error".
                    response.code == 429 -> UploadResult.Error(UploadError.ExcessiveUseException(response.message))
                    else -> UploadResult.Error(UploadError.Error("${response.code} ${response.message}"))
                }
            }
        } catch (e: Exception) {
            // A missing file or a network failure lands here; a null message falls back to fixed
            // text.
            UploadResult.Error(UploadError.Error(e.message ?: "upload error"))
        }
    }
}
