/*
 * Runs a fixed pipeline that turns an uploaded image into a set of filter results. It requests a
 * signed URL, then starts local processing tracking and the image upload in parallel while polling
 * the operation state. Once polling returns a ready context, it downloads the filters. Each
 * private ...OrError helper logs the repository result and either returns its success case or
 * throws a matching FiltersError subtype, so the public methods read as straight-line code. The
 * three public methods differ only in the request variant, the startProcessing arguments and the
 * final filters call. Each one turns any thrown error into a Failure result instead of propagating
 * it.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import app.miletia.filters.FiltersProcessingHolder
import app.logging.LogMessage
import app.logging.LogMessageHandler
import com.google.gson.Gson
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlRequest
import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlResult
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.miletia.repository.filters.CustomV3FiltersResult
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepository
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepositoryRequest
import com.elvalia.aifilterslib.operations.miletia.repository.filters.V3FiltersRepositoryResult
import com.elvalia.aifilterslib.operations.miletia.repository.filters.V4FiltersRepositoryResult
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.melrivan.model.SignedUrlResponse as SignedUrlData
import signedurl.SignedUrlRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no mutable state of its own: every call builds its requests from the given FiltersRequest
 * and the shared config, so concurrent calls only share the injected repositories and logger.
 */
class FiltersUseCase internal constructor(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val processingRepository: FiltersProcessingHolder,
    private val filtersRepository: FiltersRepository,
    private val logger: LogMessageHandler,
    private val config: AiFiltersConfig
) {

    /**
     * Returns only the Success branch; every Failure is rethrown as a FiltersError, so callers
     * never see SignedUrlResult.Failure.
     */
    private suspend fun getSignedURLOrError(filtersRequest: FiltersRequest): SignedUrlResult.Success<SignedUrlData> {
        // Field order here is positional and must match the SignedUrlRequestBody constructor:
        // correlation id, app id, platform, operation type, filter id.
        val getSignedUrlRequestData = SignedUrlRequestBody(
            filtersRequest.correlationId,
            filtersRequest.appId,
            filtersRequest.appPlatform,
            filtersRequest.operationType,
            filtersRequest.filterId
        )

        // The body is serialized with a new Gson instance each call and sent as UTF-8 JSON; the
        // operation type doubles as the request id.
        val getSignedUrlRequest = SignedUrlRequest(
            id = filtersRequest.operationType,
            requestBody = Gson().toJson(getSignedUrlRequestData)
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )

        return when (val result = signedURLRepository.fetchSignedUrl(getSignedUrlRequest)) {
            is SignedUrlResult.Success -> {
                logger.log(LogMessage.Info("signed url result: $result"))
                result
            }
            is SignedUrlResult.Failure -> {
                logger.log(LogMessage.Info("signed url result: $result"))
                // The when is exhaustive over the SignedURLError cases handled here; AuthError is
                // the only one that carries code, type and payload into the thrown
                // FiltersError.AuthError.
                when (val fetchSignedUrlError = result.error) {
                    is SignedURLError.UnknownError -> throw FiltersError.Error(
                        fetchSignedUrlError.message
                    )
                    is SignedURLError.UploadCountryRestrictionError -> throw FiltersError.CountryRestrictionError(
                        fetchSignedUrlError.message
                    )
                    is SignedURLError.ExcessiveUseException -> throw FiltersError.ExcessiveUseError(
                        fetchSignedUrlError.message
                    )
                    is SignedURLError.AuthError -> throw FiltersError.AuthError(
                        fetchSignedUrlError.message,
                        fetchSignedUrlError.code,
                        fetchSignedUrlError.type,
                        fetchSignedUrlError.errorPayload
                    )
                }
            }
        }
    }

    /**
     * The correlationId parameter is the one returned by the signed-URL call, not
     * filtersRequest.correlationId, so the state being polled belongs to the operation the server
     * just created.
     */
    private suspend fun fetchStateOrError(
        correlationId: String,
        filtersRequest: FiltersRequest
    ): StateFetchResult.Success<FiltersReadyContext> {
        // Polling interval and repeat count come from config.pollingConfig, so how long this call
        // can block depends on that config, not on the request.
        val stateFetchRepositoryRequest = StateFetchRepositoryRequest(
            appID = filtersRequest.appId,
            appPlatform = filtersRequest.appPlatform,
            operationType = filtersRequest.operationType,
            correlationID = correlationId,
            stateName = filtersRequest.stateName,
            responseType = FiltersReadyContext::class.java,
            sourceSelection = SourceSelection.Polling(
                config.pollingConfig.repeatIntervalInMillis,
                config.pollingConfig.repeatCount,
            )
        )

        return when (val stateFetchResult = stateFetchRepository.fetchState(stateFetchRepositoryRequest)) {

            is StateFetchResult.Success -> {
                logger.log(LogMessage.Info("Fetch state result: $stateFetchResult"))
                stateFetchResult
            }

            is StateFetchResult.Failure -> {
                logger.log(LogMessage.Info("Fetch state result: $stateFetchResult"))
                // A missing message falls back to a fixed text. For example, a ViolenceError with
                // a null message becomes FiltersError.ViolenceError("violence error").
                when (val operationsStateError = stateFetchResult.error) {
                    is SubscribeEventError.Error -> throw FiltersError.Error(
                        operationsStateError.message ?: "filters fetch state error"
                    )
                    is SubscribeEventError.ViolenceError -> throw FiltersError.ViolenceError(
                        operationsStateError.message ?: "violence error"
                    )
                    is SubscribeEventError.NoFaceFoundError -> throw FiltersError.NoFaceFoundError(
                        operationsStateError.message ?: "no face found"
                    )
                }
            }
        }
    }

    /**
     * Downloads the V3 filter set from the URL found in the ready context; any Failure is
     * flattened into a generic FiltersError.Error.
     */
    private suspend fun getV3FiltersOrError(filtersUrl: String): V3FiltersRepositoryResult.Success {
        return when (val filtersRepositoryResult = filtersRepository.getV3Filters(
            FiltersRepositoryRequest(
                FiltersRepositoryRequest.Kind.Filters(filtersUrl)
            )
        )) {
            is V3FiltersRepositoryResult.Success -> {
                logger.log(LogMessage.Info("Get effect result: $filtersRepositoryResult"))
                filtersRepositoryResult
            }
            is V3FiltersRepositoryResult.Failure -> {
                logger.log(LogMessage.Info("Get effect result: $filtersRepositoryResult"))
                // The error text joins the repository message and code. For example, message "not
                // found" with code 404 gives "message: not found, code: 404".
                throw FiltersError.Error("message: ${filtersRepositoryResult.error.message}, code: ${filtersRepositoryResult.code}")
            }
        }
    }

    /**
     * Same flow as getV3FiltersOrError, but calls getV4Filters and returns its V4 success type.
     */
    private suspend fun getV4FiltersOrError(filtersUrl: String): V4FiltersRepositoryResult.Success {
        return when (val filtersRepositoryResult = filtersRepository.getV4Filters(
            FiltersRepositoryRequest(
                FiltersRepositoryRequest.Kind.Filters(filtersUrl)
            )
        )) {
            is V4FiltersRepositoryResult.Success -> {
                logger.log(LogMessage.Info("Get effect result: $filtersRepositoryResult"))
                filtersRepositoryResult
            }
            is V4FiltersRepositoryResult.Failure -> {
                logger.log(LogMessage.Info("Get effect result: $filtersRepositoryResult"))
                throw FiltersError.Error("message: ${filtersRepositoryResult.error.message}, code: ${filtersRepositoryResult.code}")
            }
        }
    }

    /**
     * Sends filtersRequest.file to the signed upload URL. An excessive-use failure keeps its own
     * FiltersError subtype; every other upload error becomes FiltersError.Error.
     */
    private suspend fun uploadImageOrError(
        uploadUrl: String,
        filtersRequest: FiltersRequest
    ): UploadResult.Success {
        val imageUploadoUrl = uploadUrl
        val imageUploadRequest = UploadImageRequest(
            operationType = filtersRequest.operationType,
            uploadURL = imageUploadoUrl,
            file = filtersRequest.file
        )

        // The upload result is only logged and mapped here. The success value is discarded by the
        // launching callers, so only a thrown error affects them.
        return when (val uploaded = uploadImageRepository.upload(imageUploadRequest)) {
            is UploadResult.Success -> {
                logger.log(LogMessage.Info("Upload image result: $uploaded"))
                uploaded
            }
            is UploadResult.Error -> {
                logger.log(LogMessage.Info("Upload image result: $uploaded"))
                when (val uploadError = uploaded.error) {
                    is UploadError.Error -> throw FiltersError.Error(uploadError.message)
                    is UploadError.ExcessiveUseException -> throw FiltersError.ExcessiveUseError(
                        uploadError.message
                    )
                }
            }
        }
    }

    /**
     * Switches to Dispatchers.IO for the whole pipeline and always returns a V3FiltersResult. Both
     * FiltersError and any other Exception end in Failure rather than escaping.
     */
    suspend fun getV3Filters(getV3FiltersRequest: FiltersRequest.V3): V3FiltersResult =
        withContext(Dispatchers.IO) {
            try {
                // coroutineScope ties the two launched jobs to this block. A failing upload
                // cancels the state polling and rethrows into the catch below, and the Success
                // value is only returned after both jobs finish.
                coroutineScope {
                //Get signed url
                val signedUrlResult = getSignedURLOrError(getV3FiltersRequest)
                val signedUrlData = signedUrlResult.data

                // A null correlation id or upload URL aborts before any job is launched, so
                // nothing is started for an incomplete signed-URL response.
                val correlationId = signedUrlData.correlationId
                    ?: throw FiltersError.Error("Correlation id is null")

                val uploadUrl = signedUrlData.uploadUrl
                    ?: throw FiltersError.Error("Upload url is null")

                // Started as a child job so it runs alongside the upload and the state fetch
                // instead of before them.
                launch {
                    processingRepository.processingLocalDataSource.startProcessing(
                        correlationId = correlationId
                    )
                }

                // The upload runs concurrently with fetchStateOrError below. Polling may therefore
                // begin before the file has arrived, which the repeat count in the polling config
                // has to cover.
                launch {
                    //Upload image
                    uploadImageOrError(uploadUrl, getV3FiltersRequest)
                }

                //Fetch state
                val stateFetchResult = fetchStateOrError(correlationId, getV3FiltersRequest)
                // A successful state fetch can still carry a null context; that case is treated as
                // an error so filtersUrl is never read from null.
                val filtersReadyContext =
                    stateFetchResult.context ?: throw FiltersError.Error("Filters context is null")

                //Get V3 filters
                val v3FiltersRepositoryResult = getV3FiltersOrError(filtersReadyContext.filtersUrl)

                V3FiltersResult.Success(filtersReadyContext, v3FiltersRepositoryResult.filters)
                }
            } catch (filtersError: FiltersError) {
                // FiltersError keeps its specific subtype in the Failure, so callers can tell
                // country, excessive-use, auth, violence and no-face cases apart.
                logger.log(LogMessage.Error(filtersError))
                V3FiltersResult.Failure(filtersError)
            } catch (exception: Exception) {
                // Any other exception is wrapped in a generic FiltersError.Error, using "filters
                // error" when the exception has no message.
                logger.log(LogMessage.Error(exception))
                V3FiltersResult.Failure(
                    FiltersError.Error(
                        exception.message ?: "filters error"
                    )
                )
            }
        }

    /**
     * Same pipeline as getV3Filters, but it ends with the V4 filters call and returns
     * V4FiltersResult.
     */
    suspend fun getV4Filters(getV4FiltersRequest: FiltersRequest.V4): V4FiltersResult =
        withContext(Dispatchers.IO) {
            try {
                // The structured-concurrency rules described for the V3 path apply here too: a
                // failed child cancels its siblings, and the result waits for both launched jobs.
                coroutineScope {
                //Get signed url
                val signedUrlResult = getSignedURLOrError(getV4FiltersRequest)
                val signedUrlData = signedUrlResult.data

                val correlationId = signedUrlData.correlationId
                    ?: throw FiltersError.Error("Correlation id is null")

                val uploadUrl = signedUrlData.uploadUrl
                    ?: throw FiltersError.Error("Upload url is null")

                launch {
                    processingRepository.processingLocalDataSource.startProcessing(
                        correlationId = correlationId
                    )
                }

                launch {
                    //Upload image
                    uploadImageOrError(uploadUrl, getV4FiltersRequest)
                }

                //Fetch state
                val stateFetchResult = fetchStateOrError(correlationId, getV4FiltersRequest)
                val filtersReadyContext =
                    stateFetchResult.context ?: throw FiltersError.Error("Filters context is null")

                //Get V4 filters
                val v4FiltersRepositoryResult = getV4FiltersOrError(filtersReadyContext.filtersUrl)

                V4FiltersResult.Success(filtersReadyContext, v4FiltersRepositoryResult.filters)
                }
            } catch (filtersError: FiltersError) {
                logger.log(LogMessage.Error(filtersError))
                V4FiltersResult.Failure(filtersError)
            } catch (exception: Exception) {
                logger.log(LogMessage.Error(exception))
                V4FiltersResult.Failure(
                    FiltersError.Error(
                        exception.message ?: "filters error"
                    )
                )
            }
        }

    /**
     * Unlike the V3 and V4 helpers, this one builds its request from the custom type, style and
     * level instead of a URL from the ready context.
     */
    private suspend fun getCustomV3FiltersOrError(customV3Request: FiltersRequest.Custom): CustomV3FiltersResult.Success {
        return when (val filtersRepositoryResult = filtersRepository.getCustomV3Filters(
            FiltersRepositoryRequest(
                FiltersRepositoryRequest.Kind.CustomV3(
                    customV3Request.filterType,
                    customV3Request.filterStyle,
                    customV3Request.filterLevel
                )
            )
        )) {
            is CustomV3FiltersResult.Success -> {
                logger.log(LogMessage.Info("Get effect result: $filtersRepositoryResult"))
                filtersRepositoryResult
            }
            is CustomV3FiltersResult.Failure -> {
                logger.log(LogMessage.Info("Get effect result: $filtersRepositoryResult"))
                throw FiltersError.Error("message: ${filtersRepositoryResult.error.message}, code: ${filtersRepositoryResult.code}")
            }
        }
    }

    /**
     * Returns the generic FiltersResult typed to FiltersReadyContext instead of a version-specific
     * result. Otherwise it follows the same signed URL, upload and state steps.
     */
    suspend fun getCustomV3Filters(getCustomV3FiltersRequest: FiltersRequest.Custom): FiltersResult<FiltersReadyContext> =
        withContext(Dispatchers.IO) {
            try {
                coroutineScope {
                //Get signed url
                val signedUrlResult = getSignedURLOrError(getCustomV3FiltersRequest)
                val signedUrlData = signedUrlResult.data

                val correlationId = signedUrlData.correlationId
                    ?: throw FiltersError.Error("Correlation id is null")

                val uploadUrl = signedUrlData.uploadUrl
                    ?: throw FiltersError.Error("Upload url is null")

                // Only the custom path passes imageId to startProcessing; the V3 and V4 paths pass
                // the correlation id alone.
                launch {
                    processingRepository.processingLocalDataSource.startProcessing(
                        correlationId = correlationId,
                        imageId = getCustomV3FiltersRequest.imageId
                    )
                }

                launch {
                    //Upload image
                    uploadImageOrError(uploadUrl, getCustomV3FiltersRequest)
                }

                //Fetch state
                val stateFetchResult =
                    fetchStateOrError(correlationId, getCustomV3FiltersRequest)
                // The ready context is still required here even though the custom filter request
                // does not read filtersUrl from it; a null context fails the whole call.
                val filtersReadyContext =
                    stateFetchResult.context ?: throw FiltersError.Error("Filters context is null")

                //Get custom v3 filters
                val customV3FiltersResult =
                    getCustomV3FiltersOrError(getCustomV3FiltersRequest)

                // The Success pairs the polled context with filters fetched by the custom
                // parameters, so the two come from separate sources.
                FiltersResult.Success(filtersReadyContext, customV3FiltersResult.filters)
                }
            } catch (filtersError: FiltersError) {
                logger.log(LogMessage.Error(filtersError))
                FiltersResult.Failure(filtersError)
            } catch (exception: Exception) {
                // Non-FiltersError exceptions are logged and reduced to their message, so their
                // original type is not carried in the Failure.
                logger.log(LogMessage.Error(exception))
                FiltersResult.Failure(
                    FiltersError.Error(
                        exception.message ?: "filters error"
                    )
                )
            }
        }
}
