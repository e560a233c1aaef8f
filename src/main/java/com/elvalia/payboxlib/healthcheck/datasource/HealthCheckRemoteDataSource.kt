package com.elvalia.payboxlib.healthcheck.datasource

import healthcheckapi.HealthCheckAPI
import kotlin.coroutines.cancellation.CancellationException

/**
 * Remote data source for network health checks.
 *
 * Exceptions other than cancellation that occur during the health check are caught here and returned as
 * [HealthCheckResult.NetworkError].
 */
class HealthCheckRemoteDataSource constructor(
    private val healthCheckAPI: HealthCheckAPI
) {
    suspend fun healthCheck(): HealthCheckResult {
        return try {
            val response = healthCheckAPI.healthCheck()
            if (response.isSuccessful) {
                HealthCheckResult.Success
            } else {
                // Non-2xx responses keep their status code; the raw message can be null, so a
                // fixed text stands in.
                val exception = IllegalStateException(response.raw().message ?: "Empty error message.")
                HealthCheckResult.ServerError(response.code(), exception)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Thrown exceptions, such as network errors, are returned as a result instead of
            // propagating.
            HealthCheckResult.NetworkError(e)
        }
    }
}
