/*
 * Applies an AI filter to the current processing session by sending a remote apply request and, at
 * the same time, polling a state repository for the result under the same correlation ID.
 * ApplyFilterUseCase reads the session's ProcessingData once from a local data store. It launches
 * the remote call in a child coroutine and polls with the configured interval and repeat count;
 * the image id from the polled state becomes the Success result. Both branches report timing and
 * outcome to EventBox through overloaded logEvent helpers, which map results to short labels and
 * error codes. Exceptions from either branch are logged and returned as a Failure instead of being
 * thrown.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter

import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOrigin
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterAPIError
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteRequest
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterResult
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.model.ApplyFilterContext
import app.miletia.filters.FiltersProcessingHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.LogMessage
import app.logging.LogMessageHandler
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import processingmodel.ProcessingData

/**
 * The config supplies the polling interval and repeat count that fetchStateOrError passes to the
 * state repository.
 */
class ApplyFilterUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val applyFilterRemoteDataSource: ApplyFilterRemoteDataSource,
    private val processingRepository: FiltersProcessingHolder,
    private val logger: LogMessageHandler,
    private val config: AiFiltersConfig
) {

    /**
     * Runs on Dispatchers.Default and never throws an Exception to the caller. It returns Success
     * only when polling yields a non-null imageId; every other outcome becomes Failure.
     */
    suspend fun applyFilter(
        request: ApplyFilterRequest
    ): ApplyFilterUseCaseResult {
        return withContext(Dispatchers.Default) {
            try {
                coroutineScope {
                // Reads the current processing data once from the local data store
                val localDataSource = processingRepository.processingLocalDataSource
                // first() suspends until the store emits once and takes that snapshot, so later
                // updates to the processing data are not seen by this call.
                val processingData = with(localDataSource) { context.dataStore.data.first() }
                // Null and empty IDs are both rejected before anything is launched, so neither the
                // remote call nor the polling runs without an ID.
                if (processingData.correlationId.isNullOrEmpty()) {
                    throw ApplyFilterError.Error("Processing data is empty.")
                }

                // Runs concurrently with the state polling below, which starts without waiting for
                // this request. withContext does not return until this child finishes. An
                // exception thrown here cancels the polling and is rethrown by coroutineScope
                // into the catch blocks below.
                launch {
                    // ---> applying filter begins here <---
                    applyFilterInternallyOrError(
                        request = request,
                        processingData = processingData
                    )

                    // ---> here we do not get the filter response <---
                }

                // ---> here we fetch the filter response with multiple retry <---
                val fetchedState = fetchStateOrError(
                    request = request,
                    processingData = processingData
                )

                // A successful poll can still carry a null context or imageId, and that case is
                // treated as a failure.
                if (fetchedState.context?.imageId == null) {
                    throw ApplyFilterError.Error("Empty image id returned from state fetch.")
                }

                // Only the first warning is kept, or an empty string when there are none. orEmpty
                // never applies to imageId here, because the check above already ensured it is
                // non-null.
                ApplyFilterUseCaseResult.Success(
                    filterType = request.filterType,
                    filterName = request.filterName,
                    imageId = fetchedState.context?.imageId.orEmpty(),
                    warning = fetchedState.warnings?.firstOrNull().orEmpty()
                )
                }

            } catch (e: ApplyFilterError) {
                // An ApplyFilterError is returned unchanged, so ExcessiveUseError from the remote
                // branch stays distinguishable from a generic error.
                logger.log(LogMessage.Error(e))
                ApplyFilterUseCaseResult.Failure(throwable = e)
            } catch (e: Exception) {
                // Any other exception, such as the null-ID exception from fetchStateOrError or a
                // data store failure, is wrapped with its message so callers only ever see
                // ApplyFilterError.
                logger.log(LogMessage.Error(e))
                ApplyFilterUseCaseResult.Failure(
                    throwable = ApplyFilterError.Error(e.message)
                )
            }
        }
    }

    private suspend fun applyFilterInternallyOrError(
        request: ApplyFilterRequest,
        processingData: ProcessingData
    ): ApplyFilterResult.Success {
        // The timing covers only the remote call and feeds the timePassed field of the
        // "apply_filter_url" event.
        val startTimeInMillis = System.currentTimeMillis()

        logger.log(LogMessage.Info("Applying Effect..."))

        val result = applyFilterRemoteDataSource.applyFilter(
            ApplyFilterRemoteRequest(
                appId = request.appId,
                appPlatform = request.appPlatform,
                correlationId = processingData.correlationId,
                operation = request.operation,
                operationType = request.operationType,
                filterName = request.filterName,
                filterType = request.filterType,
                photoOmniResource = request.sourceSelection,
                faceId = request.faceId,
            )
        )

        val endTimeInMillis = System.currentTimeMillis()
        // The event is logged before the failure check, so failed calls are reported as well.
        logEvent(
            endTimeInMillis = endTimeInMillis,
            startTimeInMillis = startTimeInMillis,
            result = result
        )

        if (result is ApplyFilterResult.Failure) {
            // The when is exhaustive over ApplyFilterAPIError without an else branch, so each API
            // error kind maps to the use-case error with the same name and carries the full
            // message.
            throw when (val error: ApplyFilterAPIError = result.error) {
                is ApplyFilterAPIError.Error -> ApplyFilterError.Error(error.asFullMessage())
                is ApplyFilterAPIError.ExcessiveUseError -> ApplyFilterError.ExcessiveUseError(error.asFullMessage())
            }
        }
        // This line is reached only when the result is not Failure. The exhaustive whens below
        // show Success is the only other subtype, so the cast holds.
        return result as ApplyFilterResult.Success
    }

    private suspend fun fetchStateOrError(
        request: ApplyFilterRequest,
        processingData: ProcessingData
    ): StateFetchResult.Success<ApplyFilterContext> {
        // Only null is checked here because applyFilter already rejects empty IDs. The !! below
        // relies on this check.
        if (processingData.correlationId == null)
            throw Exception("correlation ID can not be empty")

        // The request names ApplyFilterContext as the response type, and that type is what the
        // unchecked cast at the end of this method assumes.
        val fetchState = stateFetchRepository.fetchState(
            request = StateFetchRepositoryRequest(
                appID = request.appId,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                correlationID = processingData.correlationId!!,
                stateName = request.stateName,
                responseType = ApplyFilterContext::class.java,
                sourceSelection = SourceSelection.Polling(
                    repeatIntervalInMillis = config.pollingConfig.repeatIntervalInMillis,
                    repeatCount = config.pollingConfig.repeatCount
                )
            )
        )

        logger.log(LogMessage.Info("Apply filter result: $fetchState"))

        // As with the remote call, the analytics event is sent before a failure is turned into an
        // exception.
        logEvent(event = fetchState)

        if (fetchState is StateFetchResult.Failure) {
            throw ApplyFilterError.Error(fetchState.error.asFullMessage())
        }
        // The cast is unchecked on the generic argument and relies on the repository honoring the
        // responseType passed above.
        return fetchState as StateFetchResult.Success<ApplyFilterContext>
    }

    /**
     * Sends "apply_filter_state_fetch" with the origin label, the origin's own timePassed, the
     * result label and, for failures only, an error code.
     */
    private fun logEvent(event: StateFetchResult<*>) {
        val eventBox = EventBox

        val eventRequest = EventRequest
            .EventRequestBuilder(eventName = "apply_filter_state_fetch")
            .apply {
                addData("origin" to event.origin.asLoggerString())
                addData("timePassed" to event.origin.timePassed)
                addData("result" to event.asLoggerString())
                // asErrorCode returns null for Success, so successful polls carry no error_code
                // field.
                event.asErrorCode()?.let { addData("error_code" to it) }
            }
            .build()

        eventBox.logEventRequest(eventRequest = eventRequest)
    }

    private fun logEvent(
        endTimeInMillis: Long,
        startTimeInMillis: Long,
        result: ApplyFilterResult
    ) {
        val eventBox = EventBox

        val eventRequest = EventRequest
            .EventRequestBuilder(eventName = "apply_filter_url")
            .apply {
                // The elapsed time is computed here. For example, a start of 1000 and an end of
                // 3500 give a timePassed of 2500 ms.
                addData("timePassed" to endTimeInMillis - startTimeInMillis)
                addData("result" to result.asLoggerString())
                // As with the poll event, error_code is added only when the remote result is a
                // Failure.
                result.asErrorCode()?.let { addData("error_code" to it) }
            }
            .build()

        eventBox.logEventRequest(eventRequest = eventRequest)
    }

    /**
     * Turns the transport that delivered the state into the "origin" label.
     */
    private fun StateFetchOrigin.asLoggerString(): String = when (this) {
        is StateFetchOrigin.Apollo -> "apollo"
        is StateFetchOrigin.Http -> "http"
    }

    /**
     * Turns each SubscribeEventError kind into its own label, so the analytics can tell no-face
     * and violence rejections apart from generic errors.
     */
    private fun StateFetchResult<*>.asLoggerString(): String = when (this) {
        is StateFetchResult.Failure -> when (error) {
            is SubscribeEventError.Error -> "error"
            is SubscribeEventError.NoFaceFoundError -> "no_face_found"
            is SubscribeEventError.ViolenceError -> "violence"
        }
        is StateFetchResult.Success -> "success"
    }

    /**
     * Each error subtype exposes its own errorCode, so every branch reads the code separately.
     * Success has no code.
     */
    private fun StateFetchResult<*>.asErrorCode(): Int? = when (this) {
        is StateFetchResult.Failure -> when (val subscribeError = error) {
            is SubscribeEventError.Error -> subscribeError.errorCode
            is SubscribeEventError.NoFaceFoundError -> subscribeError.errorCode
            is SubscribeEventError.ViolenceError -> subscribeError.errorCode
        }
        is StateFetchResult.Success -> null
    }

    /**
     * The remote-call counterpart of the state labels, with "excessive_use" marking
     * ExcessiveUseError.
     */
    private fun ApplyFilterResult.asLoggerString(): String = when (this) {
        is ApplyFilterResult.Failure -> when (error) {
            is ApplyFilterAPIError.Error -> "error"
            is ApplyFilterAPIError.ExcessiveUseError -> "excessive_use"
        }
        is ApplyFilterResult.Success -> "success"
    }

    /**
     * This reads the code property of the API errors, unlike errorCode on the subscription errors.
     * Success yields null.
     */
    private fun ApplyFilterResult.asErrorCode(): Int? = when (this) {
        is ApplyFilterResult.Failure -> when (val apiError = error) {
            is ApplyFilterAPIError.Error -> apiError.code
            is ApplyFilterAPIError.ExcessiveUseError -> apiError.code
        }
        is ApplyFilterResult.Success -> null
    }
}
