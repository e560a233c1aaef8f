/*
 * Runs the apply-eraser stage as one linear sequence: it checks that the processing data carries a
 * correlation ID, calls the apply step, requires a non-empty image ID from its success data, then
 * fetches state and takes its first URL as the applied result. Each failed check throws
 * ApplyEraserError, and both that error and any other exception are logged in applyEraser's catch
 * blocks. The two private helpers narrow their results to success types, so the main method only
 * ever reads success data.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.apply

import app.eraser.processing.EraserProcessingData
import app.logging.LogMessage
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.ApplyEraserResponse
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import kotlin.NoWhenBranchMatchedException

class ApplyEraserUseCase {

    suspend fun applyEraser(request: ApplyEraserRequest): Response {
        return try {
            val processingData: EraserProcessingData = TODO("Get eraser processing data.")

            // Null and empty correlation IDs are both rejected before any apply step runs.
            if (processingData.correlationID.isNullOrEmpty()) {
                throw ApplyEraserError.Error("Processing data is empty.")
            }

            val applyEraserResponse = applyEraserInternallyOrError()
            val imageId = applyEraserResponse.data.imageId

            // An empty string is treated the same as a missing image ID.
            if (imageId.isNullOrEmpty()) {
                throw ApplyEraserError.Error("Empty image id returned from apply eraser.")
            }

            val stateFetchResult = fetchStateOrError()
            // The first returned url is the applied result; empty when none came back.
            val appliedUrl = stateFetchResult.urls?.firstOrNull() ?: ""

            Response.Success(imageId = imageId, appliedUrl = appliedUrl)
        } catch (ex: ApplyEraserError) {
            LogMessage.ErrorMessage(ex)
            TODO("Emit error response for apply eraser stage")
        } catch (ex: Exception) {
            LogMessage.ErrorMessage(ex)
            TODO("Emit error response for apply eraser stage")
        }
    }

    private suspend fun applyEraserInternallyOrError(): ApplyEraserResponse.Success {
        LogMessage.InfoMessage("Applying Eraser...")

        val applyEraserResponse: ApplyEraserResponse = TODO("Call the apply eraser data source.")

        // A Failure becomes a thrown exception, which applyEraser's general Exception branch
        // catches rather than its ApplyEraserError branch.
        return when (applyEraserResponse) {
            is ApplyEraserResponse.Success -> applyEraserResponse
            is ApplyEraserResponse.Failure -> throw NoWhenBranchMatchedException()
        }
    }

    private suspend fun fetchStateOrError(): StateFetchResult.Success<*> {
        val applyEraserResult = TODO("Fetch the eraser state.")

        LogMessage.InfoMessage("Apply eraser result: $applyEraserResult")

        return applyEraserResult
    }
}
