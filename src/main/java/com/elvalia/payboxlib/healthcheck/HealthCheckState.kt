/*
 * States of a health check. Only ServerError carries data, and its code may be null.
 */
package com.elvalia.payboxlib.healthcheck

sealed class HealthCheckState {
    object Loading : HealthCheckState()
    object Retrying : HealthCheckState()
    object NetworkError : HealthCheckState()
    data class ServerError(val message: String, val code: Int?) : HealthCheckState()
    object Success : HealthCheckState()
}
