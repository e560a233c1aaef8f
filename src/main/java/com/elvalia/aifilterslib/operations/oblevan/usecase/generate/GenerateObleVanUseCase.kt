/*
 * Turns a generation request into a signed upload URL or a typed error. getSignedURLOrError takes
 * the first upload file's name and the current user ID, then requests a signed URL. It logs an
 * analytics event for the outcome, then returns the success or throws the matching
 * GenerateObleVanError.
 */
package com.elvalia.aifilterslib.operations.oblevan.usecase.generate

import analytics.AnalyticsTracker
import analytics.SignedUrlResultAnalytics
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlResult
import com.elvalia.aifilterslib.operations.oblevan.usecase.generate.error.GenerateObleVanError
import java.io.File
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

class GenerateObleVanUseCase {

    /**
     * Callers must catch GenerateObleVanError: every Failure branch throws one, and the only
     * normal return is the Success.
     */
    @Throws(GenerateObleVanError::class)
    suspend fun getSignedURLOrError(request: GenerateObleVanRequest): SignedUrlResult.Success {
        val uploadFiles: List<File> = request.uploadFiles
        // Only the first file's name is used; an empty list makes first() throw
        // NoSuchElementException.
        val fileName = uploadFiles.first().name

        // Suspends until the user-ID flow emits, then uses that first value.
        val userId = EventBox.getUserId().first()

        val signedUrlResult = requestSignedUrl(
            request,
            fileName,
            userId
        )

        // Tracked before the result is inspected, so failures are logged as well as successes.
        val analyticsEvent = SignedUrlResultAnalytics.eventName(signedUrlResult)
        AnalyticsTracker.track(analyticsEvent, null)

        when (signedUrlResult) {
            is SignedUrlResult.Failure -> {
                // Each SignedURLError becomes the matching GenerateObleVanError with its
                // message; AuthError also passes error.type as the exception.
                when (val error = signedUrlResult.error) {
                    is SignedURLError.UnknownError -> throw GenerateObleVanError.Error(
                        errorMessage = error.message
                    )

                    is SignedURLError.UploadCountryRestrictionError -> throw GenerateObleVanError.CountryRestrictionError(
                        errorMessage = error.message
                    )

                    is SignedURLError.ExcessiveUseException -> throw GenerateObleVanError.ExcessiveUseError(
                        errorMessage = error.message
                    )

                    is SignedURLError.AuthError -> throw GenerateObleVanError.AuthError(
                        errorMessage = error.message,
                        exception = error.type
                    )
                }
            }

            is SignedUrlResult.Success -> {
                return signedUrlResult
            }
        }
    }

}
