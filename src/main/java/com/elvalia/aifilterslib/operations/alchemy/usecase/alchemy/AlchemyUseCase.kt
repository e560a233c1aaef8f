/*
 * Produces an AlchemyResult holding one result url in a fixed order: get signed url details and
 * require a correlation id and an upload url, start the image upload as a concurrent child
 * coroutine, then fetch state and take its first url. Each helper logs its result at info level
 * before returning it, and any AlchemyError thrown by the checks is caught and logged.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy

import api.SignedUrlResponse
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.logging.LogMessage

class AlchemyUseCase {

    suspend fun applyAlchemy(
        request: AlchemyRequest,
    ): AlchemyResult = coroutineScope {
        try {
            // Only a Success result passes this cast, and its details are then checked for the two
            // required values.
            val signedUrlDetails =  (getSignedURLOrError() as SignedUrlResult.Success<SignedUrlResponse>).details
            with(signedUrlDetails) {
                if (this.correlationId == null) {
                    throw AlchemyError.Error("Correlation id is null")
                }

                if (this.uploadUrl == null) {
                    throw AlchemyError.Error("Upload url is null")
                }
            }

            // upload image fire and forget
            launch {
                // As a child of coroutineScope, this upload runs alongside the state fetch, but
                // applyAlchemy returns only after the upload finishes.
                uploadImageOrError()
            }

            // fetch state
            val fetchStateResult = (fetchStateOrError() as StateFetchResult.Success)

            // Null urls or an empty list give null here; with urls [" ", "b"] the first entry is
            // blank, so the error is thrown even though "b" is usable.
            val alchemyUrl = fetchStateResult.urls?.firstOrNull()
            if (alchemyUrl.isNullOrBlank()) {
                throw AlchemyError.Error("Alchemy url is empty.")
            }

            return@coroutineScope AlchemyResult.Success(alchemyUrl)
        } catch (alchemyError: AlchemyError) {
            LogMessage.Error(alchemyError)
            TODO()
        }
    }

    private suspend fun fetchStateOrError(): StateFetchResult {
        val fetchStateResult: StateFetchResult = TODO()
        LogMessage.Info("Fetch state result: $fetchStateResult")
        return fetchStateResult
    }

    private suspend fun getSignedURLOrError(): SignedUrlResult<SignedUrlResponse> {
        val signedUrlResult : SignedUrlResult<SignedUrlResponse> = TODO()
        LogMessage.Info("signed url result: $signedUrlResult")
        return signedUrlResult
    }

    private suspend fun uploadImageOrError(): UploadResult {
        val uploadResult: UploadResult = TODO()
        LogMessage.Info("Upload image result: $uploadResult")
        return uploadResult
    }
}
