/*
 * Uploads an image file through the remote data source and converts the remote outcome into this
 * layer's own UploadResult. When network analytics tracking is on in the config, it logs the
 * call's duration and status under the "upload" name with the request's operation type. The same
 * result is returned whether or not it was logged.
 */
package com.elvalia.aifilterslib.core.repository.upload

import app.analytics.network.NetworkLogger
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadRemoteRequest
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadResult as RemoteUploadResult

internal class UploadImageRepository(
    private val uploadImageRemoteDataSource: UploadImageRemoteDataSource,
    private val aiFiltersConfig: AiFiltersConfig
) {

    suspend fun upload(request: UploadImageRequest): UploadResult {
        // The start time is read before the remote call so the logged duration covers the upload;
        // for example, a start of 1000 ms and an end of 1350 ms logs 350.
        val startTime = System.currentTimeMillis()
        val result = when (val remoteResult =
            uploadImageRemoteDataSource.upload(UploadRemoteRequest(request.file, request.uploadURL))) {
            is RemoteUploadResult.Error ->
                UploadResult.Error(remoteResult.error)
            RemoteUploadResult.Success ->
                UploadResult.Success
        }

        if (aiFiltersConfig.trackNetworkAnalytics) {
            val duration = System.currentTimeMillis() - startTime
            // Both UploadError kinds are matched, so this when is exhaustive without an else.
            val networkResultStatus = when (result) {
                is UploadResult.Error -> when (result.error) {
                    is UploadError.Error -> "error"
                    is UploadError.ExcessiveUseException -> "excessiveUsage"
                }
                is UploadResult.Success -> "success"
            }

            NetworkLogger.logNetworkResult(
                duration,
                "upload",
                request.operationType,
                networkResultStatus
            )
        }

        return result
    }
}
