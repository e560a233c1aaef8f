/*
 * Failure of the apply-filter call with its message and HTTP code (-1 when no answer came);
 * asFullMessage gives, for example, "message: Too Many Requests, code: 429".
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

sealed class ApplyFilterAPIError {
    abstract val message: String?
    abstract val code: Int

    data class Error(override val message: String?, override val code: Int) : ApplyFilterAPIError()
    data class ExcessiveUseError(override val message: String?, override val code: Int) : ApplyFilterAPIError()

    fun asFullMessage(): String = "message: $message, code: $code"
}
