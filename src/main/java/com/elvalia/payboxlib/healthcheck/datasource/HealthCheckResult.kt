/*
 * Outcome of one health-check call. Both errors keep the throwable, and a server error also keeps
 * an Int code.
 */
package com.elvalia.payboxlib.healthcheck.datasource

sealed class HealthCheckResult {
    object Success : HealthCheckResult()
    data class ServerError(val code: Int, val throwable: Throwable) : HealthCheckResult()
    data class NetworkError(val throwable: Throwable) : HealthCheckResult()
}
