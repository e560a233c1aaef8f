/*
 * Builds one set of repositories and data sources around the given OkHttpClient and Gson, choosing
 * every endpoint for debug or release while the properties initialise. Two suspend calls translate
 * app-level requests into use-case requests and map the use-case results back to app results. Both
 * use cases get the same StateFetchRepository and FiltersProcessingHolder instances.
 */
package com.elvalia.aifilterslib.operations.miletia.controller

import android.content.Context
import app.filters.request.ApplyFilterRequest
import app.filters.request.CustomFiltersRequest
import app.filters.result.ApplyFilterResult
import app.filters.result.FiltersResult
import app.logging.LogMessageHandler
import app.network.ServerSetting
import app.miletia.filters.FiltersProcessingHolder
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.operations.miletia.datasource.local.processing.FiltersProcessingLocalDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepository
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterUseCase
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterUseCaseResult
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersRequest
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersUseCase
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.V3FiltersResult
import com.google.gson.Gson
import okhttp3.OkHttpClient
import java.util.UUID
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterRequest as ApplyFilterUseCaseRequest

/**
 * The app's way into the AI filters ("miletia" operation): getFilters uploads a photo and lists
 * the filters for it, applyFilter puts one filter on a face of that photo.
 */
class MileTiaController(
    context: Context,
    private val gson: Gson,
    okHttpClient: OkHttpClient,
    logger: LogMessageHandler,
    private val config: AiFiltersConfig
) {

    /**
     * Picks dev when isDebugMode is set, else prod, and passes that string through
     * ServerSetting.url; each endpoint is resolved once here, so a later change of the flag
     * doesn't move this controller's repositories.
     */
    private fun AiFiltersConfig.Url.pick(): String =
        ServerSetting.url(if (config.appConfig.isDebugMode) dev else prod)

    /**
     * One instance, shared by the filters and apply-filter use cases.
     */
    private val stateFetchRepository =
        StateFetchRepository(okHttpClient, gson, config.api.stateFetchUrl.pick())

    /**
     * Built on the application context, so the store does not hold on to the Context passed to the
     * constructor.
     */
    private val processingHolder =
        FiltersProcessingHolder(FiltersProcessingLocalDataSource(context.applicationContext))

    private val filtersUseCase = FiltersUseCase(
        SignedURLRepository(okHttpClient, gson, config.api.signedUrl.pick()),
        UploadImageRepository(UploadImageRemoteDataSource(okHttpClient), config),
        stateFetchRepository,
        processingHolder,
        FiltersRepository(okHttpClient, gson),
        logger,
        config
    )

    private val applyFilterUseCase = ApplyFilterUseCase(
        stateFetchRepository,
        ApplyFilterRemoteDataSource(okHttpClient, gson, config.api.applyFilterUrl.pick()),
        processingHolder,
        logger,
        config
    )

    /**
     * The filter list is read into request.type, which must describe T.
     */
    suspend fun <T> getFilters(request: CustomFiltersRequest): FiltersResult<T> {
        // A fresh random UUID per call becomes the correlation id, so no two getFilters calls
        // share one; no filter id is sent and the awaited state is FILTERS_READY.
        val result = filtersUseCase.getV3Filters(
            FiltersRequest.V3(
                correlationId = UUID.randomUUID().toString(),
                appId = config.appConfig.appID,
                appPlatform = APP_PLATFORM,
                operationType = OPERATION_TYPE,
                filterId = null,
                stateName = STATE_FILTERS_READY,
                file = request.file
            )
        )
        // Gson decodes result.filters into T via request.type; a mismatch throws out of this
        // method, as nothing here catches it.
        return when (result) {
            is V3FiltersResult.Success ->
                FiltersResult.Success(result.context, gson.fromJson<T>(result.filters, request.type))
            is V3FiltersResult.Failure -> FiltersResult.Failed(result.error)
        }
    }

    /**
     * The filtered image's address comes back as the applied state's image id.
     */
    suspend fun applyFilter(request: ApplyFilterRequest): ApplyFilterResult {
        // The app's image id travels as sourceSelection and the operation type doubles as
        // filterType; no correlation id is passed from here.
        val result = applyFilterUseCase.applyFilter(
            ApplyFilterUseCaseRequest(
                appId = config.appConfig.appID,
                appPlatform = APP_PLATFORM,
                operation = OPERATION_APPLY_FILTER,
                operationType = OPERATION_TYPE,
                filterName = request.filterId,
                filterType = OPERATION_TYPE,
                sourceSelection = request.imageId,
                faceId = request.faceId,
                stateName = STATE_FILTER_APPLIED
            )
        )
        // Success echoes the request's filter, face and image ids; a failure throwable that isn't
        // already an ApplyFilterError is wrapped in ApplyFilterError.Error with its message, so
        // callers only ever get ApplyFilterError values.
        return when (result) {
            is ApplyFilterUseCaseResult.Success -> ApplyFilterResult.Success(
                filterId = request.filterId,
                faceId = request.faceId,
                imageId = request.imageId,
                appliedFilterUrl = result.imageId
            )
            is ApplyFilterUseCaseResult.Failure -> ApplyFilterResult.Failed(
                result.throwable as? ApplyFilterError ?: ApplyFilterError.Error(result.throwable.message)
            )
        }
    }

    /**
     * Fixed values put into every use-case request; the STATE_ names are passed as the awaited
     * stateName.
     */
    companion object {
        private const val APP_PLATFORM = "android"
        private const val OPERATION_TYPE = "miletia"
        private const val OPERATION_APPLY_FILTER = "apply_filter"
        private const val STATE_FILTERS_READY = "FILTERS_READY"
        private const val STATE_FILTER_APPLIED = "FILTER_APPLIED"
    }
}
