/*
 * Runs an enhancement: it gets a signed upload response, reads the correlation id and upload URL
 * from it, starts the image upload in a child coroutine and meanwhile fetches the state, returning
 * the state's first URL. Each step logs its result. EnhancementError is logged and rethrown.
 */
package com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement

import app.logging.LogMessage
import app.melrivan.model.SignedUrlResponse
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class EnhancementUseCase {

    private suspend fun fetchStateOrError(

    ): StateFetchResult.Success = (TODO() as StateFetchResult).also {
        LogMessage.InfoMessage("Fetch state result: $it")
    } as StateFetchResult.Success

    private suspend fun getSignedURLOrError(

    ): SignedUrlResult.Success<SignedUrlResponse> = (TODO() as SignedUrlResult<SignedUrlResponse>).also {
        LogMessage.InfoMessage("signed url result: $it")
    } as SignedUrlResult.Success<SignedUrlResponse>


    private suspend fun uploadImageOrError(

    ) = (TODO() as UploadResult).also {
        LogMessage.InfoMessage("Upload image result: $it")
    }

    /**
     * Inside coroutineScope, this returns only after the launched upload finishes, and a failure
     * in that child cancels the whole scope.
     */
    suspend fun applyEnhancement(

    ): EnhancementResult = coroutineScope {

        try {

            val signedUrlResult = getSignedURLOrError()
            // Both values must be non-null before the upload starts; a missing one throws
            // EnhancementError.
            val correlationId = signedUrlResult.data.correlationId
                ?: throw EnhancementError.Error("Correlation id is null")
            val url = signedUrlResult.data.uploadUrl
                ?: throw EnhancementError.Error("Upload url is null")

            // The upload runs in a child coroutine while the state is fetched.
            launch { uploadImageOrError() }

            val fetchState = fetchStateOrError()

            val enhancementUrl = fetchState.urls?.firstOrNull()

            // A null urls list, an empty list and a blank first entry such as " " all end here.
            if (enhancementUrl.isNullOrBlank()) {
                throw EnhancementError.Error("Enhancement url is empty.")
            }

            EnhancementResult.Success(enhancementUrl)

        } catch (exception: EnhancementError) {
            LogMessage.ErrorMessage(exception)
            // Only EnhancementError is logged here; other exceptions pass through unlogged.
            throw exception
        }
    }
}
