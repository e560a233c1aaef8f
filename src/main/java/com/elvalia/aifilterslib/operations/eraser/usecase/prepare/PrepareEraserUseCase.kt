/*
 * Prepares an eraser session inside a coroutineScope. It obtains a signed URL, requires its
 * correlation ID, upload URL and image ID to be present, uploads the image, and then fetches state
 * whose context must be non-null. The result pairs that context with the image ID and correlation
 * ID from the signed-URL data. A missing field throws PrepareEraserError, and that error and any
 * other exception are logged in the catch blocks.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import app.logging.LogMessage
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import model.EraserContext
import model.PrepareEraserData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class PrepareEraserUseCase {

    suspend fun prepare(request: PrepareEraserRequest): PrepareEraserResult {
        // coroutineScope does not return until the coroutine launched below has completed.
        return coroutineScope {
            try {
                val signedURLResponse = getSignedURLOrError()

                if (signedURLResponse.data.correlationId == null) {
                    throw PrepareEraserError.Error("Correlation id is null")
                }

                if (signedURLResponse.data.uploadUrl == null) {
                    throw PrepareEraserError.Error("Upload url is null")
                }

                // The checks above and below all read this same data object, so the values passed
                // to Prepared are the ones that were validated.
                var prepareData = signedURLResponse.data

                if (prepareData.imageId == null) {
                    throw PrepareEraserError.Error("image ID is null")
                }

                // This runs concurrently with uploadImageOrError and the state fetch, and only the
                // end of the scope waits for it.
                this.launch { TODO("Upload signed image for prepare eraser stage.") }

                uploadImageOrError()

                val fetchResultStateSuccess = fetchStateOrError()
                val context = fetchResultStateSuccess.context
                    ?: throw PrepareEraserError.Error("Prepare eraser context is null")

                PrepareEraserResult.Prepared(
                    context, prepareData.imageId, prepareData.correlationId
                )
            } catch (ex: PrepareEraserError) {
                LogMessage.ErrorMessage(ex)
                TODO("Return error response for prepare eraser stage.")
            } catch (ex: Exception) {
                LogMessage.ErrorMessage(ex)
                TODO("Return error response for prepare eraser stage.")
            }
        }
    }

    private suspend fun getSignedURLOrError(): SignedUrlResult.Success<PrepareEraserData> {
        return TODO("Get signed url for prepare eraser stage.")
    }

    private suspend fun uploadImageOrError() {
        TODO("Upload image resized for prepare eraser stage.")
    }

    private suspend fun fetchStateOrError(): StateFetchResult.Success<EraserContext> {
        return TODO("Get eraser context for prepare eraser stage.")
    }
}
