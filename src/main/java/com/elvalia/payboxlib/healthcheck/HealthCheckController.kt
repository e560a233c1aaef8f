/*
 * Runs a server health check through the remote data source and publishes each phase as a
 * HealthCheckState in a shared state flow. Construction starts the first check and also a
 * collector that turns server-error states into exceptions for the optional error listener.
 * Network and server failures go through retryIfNeed, which waits and then re-enters
 * healthCheckInternally, so retries form a chain in a single job slot that each new call replaces.
 */
package com.elvalia.payboxlib.healthcheck

import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckResult
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import errors.ErrorCallback

class HealthCheckController(
    healthCheckRemoteDataSource: HealthCheckRemoteDataSource,
    coroutineScope: CoroutineScope,
    errorListener: ErrorCallback?,
) {

    private val remoteDataSource = healthCheckRemoteDataSource
    private val coroutineScope = coroutineScope
    private val errorListener = errorListener

    val state: MutableStateFlow<HealthCheckState> = MutableStateFlow(HealthCheckState.Loading)

    /**
     * Counts consecutive failures and is only reset by a Success, so the backoff keeps growing
     * from one retry to the next until a check succeeds.
     */
    var retryCount = 0
    private var healthCheckJob: Job? = null

    init {
        coroutineScope.launch {
            healthCheckInternally()
        }
        coroutineScope.launch {
            // collectLatest cancels any unfinished handling when a newer state arrives, and only
            // ServerError states reach the listener.
            state.collectLatest { currentState ->
                if (currentState is HealthCheckState.ServerError) {
                    // A missing code is reported as -1, so the exception message reads like "-1 :
                    // <message>".
                    val code = currentState.code ?: -1
                    errorListener?.let {
                        val throwable = HealthCheckServerException("$code : ${currentState.message}")
                        it.onError(throwable)
                    }
                }
            }
        }
    }

    private suspend fun retryIfNeed() {
        // Failures 1 to 7 are retried, while the eighth failure leaves the error state in place
        // and ends the chain.
        retryCount++
        if (retryCount < 8) {
            state.value = HealthCheckState.Retrying
            // Backoff of retryCount squared seconds
            val seconds = retryCount.toDouble().pow(2).toLong()
            // For example, retryCount 3 gives 3² = 9 seconds, which is 9000 ms.
            val millis = TimeUnit.SECONDS.toMillis(seconds)
            delay(millis)
            // This call runs inside the current healthCheckJob, which is why healthCheckInternally
            // skips cancelling the calling job, since cancelAndJoin on it would cancel this
            // coroutine itself.
            healthCheckInternally()
        }
    }

    suspend fun healthCheckInternally() {
        // Only one check runs at a time, so any earlier job other than the calling one is cancelled
        // and awaited before a new one is launched.
        val previousJob = healthCheckJob
        if (previousJob != coroutineContext[Job]) previousJob?.cancelAndJoin()
        // The new job is stored so that a later call can cancel it, and a retry started from
        // inside it replaces this reference again.
        healthCheckJob = coroutineScope.launch {
            state.value = HealthCheckState.Loading

            when (val result = remoteDataSource.healthCheck()) {
                is HealthCheckResult.NetworkError -> {
                    state.value = HealthCheckState.NetworkError
                    retryIfNeed()
                }
                is HealthCheckResult.ServerError -> {
                    val message = result.throwable.message ?: ""
                    state.value = HealthCheckState.ServerError(
                        message,
                        result.code
                    )
                    retryIfNeed()
                }
                HealthCheckResult.Success -> {
                    state.value = HealthCheckState.Success
                    // After a reset, the next failure waits only 1 second before its retry.
                    retryCount = 0
                }
            }
        }
    }
}
