/*
 * Exceptions reported on apply-filter failure; the controller turns any other throwable into
 * Error.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error

sealed class ApplyFilterError(message: String?) : Exception(message) {
    class Error(message: String?) : ApplyFilterError(message)
    class ExcessiveUseError(message: String?) : ApplyFilterError(message)
}
