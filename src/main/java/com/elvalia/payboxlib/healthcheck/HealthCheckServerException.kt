/*
 * Exception that carries only a message, built from a health-check server error.
 */
package com.elvalia.payboxlib.healthcheck

class HealthCheckServerException(message: String) : Exception(message)
