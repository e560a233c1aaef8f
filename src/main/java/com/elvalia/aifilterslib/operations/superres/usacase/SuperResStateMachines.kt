/*
 * Runs two SuperRes sequences that each end by fetching a state and returning its first URL as
 * SuperResResult.Success. OriginalFlow first gets signed URL data and requires its correlation id
 * and upload URL. It then uploads in a child coroutine while the state is fetched. GeneratedFlow
 * applies a filter before fetching state. Both are inner classes, so they are created from a
 * SuperResStateMachines instance.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterResult
import com.elvalia.aifilterslib.operations.superres.usacase.error.SuperResError
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import signedurl.SignedUrlData

class SuperResStateMachines {
    inner class OriginalFlow {
        suspend fun applySuperRes(): SuperResResult = coroutineScope {
            try {
                val signedUrlResult = getSignedURLOrError()
                val signedUrl = signedUrlResult.data
                // A missing correlation id or upload URL stops the flow before the upload or state
                // fetch starts.
                if (signedUrl.correlationId == null) {
                    throw SuperResError.Error("Correlation id is null")
                }
                if (signedUrl.uploadUrl == null) {
                    throw SuperResError.Error("Upload url is null")
                }
                // The upload runs alongside the state polling.
                launch { uploadImageOrError() }
                // The upload is a child of coroutineScope, so applySuperRes does not return until
                // it finishes, and an exception from it cancels this fetch.
                val state = fetchStateOrError()
                // A null list, an empty list or a blank first entry all reach the error below.
                val resultUrl = state.urls?.firstOrNull()
                if (resultUrl.isNullOrBlank()) {
                    throw SuperResError.Error("SuperRes url is empty.")
                }
                SuperResResult.Success(resultUrl)
            } catch (e: SuperResError) {
                throw NullPointerException()
            }
        }

        suspend fun getSignedURLOrError(): SignedUrlResult.Success<SignedUrlData> = throw NullPointerException()
        suspend fun uploadImageOrError() = throw NullPointerException()
        suspend fun fetchStateOrError(): StateFetchResult.Success = throw NullPointerException()
    }

    inner class GeneratedFlow {
        suspend fun applySuperRes(): SuperResResult = coroutineScope {
            try {
                // The filter result is not read; the state fetch only waits for this call to
                // finish without throwing.
                applyFilterOrError()
                val state = fetchStateOrError()
                val resultUrl = state.urls?.firstOrNull()
                if (resultUrl.isNullOrBlank()) {
                    throw SuperResError.Error("SuperRes url is empty.")
                }
                SuperResResult.Success(resultUrl)
            } catch (e: SuperResError) {
                throw NullPointerException()
            }
        }

        suspend fun applyFilterOrError(): ApplyFilterResult.ApplyFilterSuccess = throw NullPointerException()
        suspend fun fetchStateOrError(): StateFetchResult.Success = throw NullPointerException()
    }
}
