/*
 * Outcome of the apply-filter POST: Success, or Failure with its API error.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

sealed class ApplyFilterResult {
    object Success : ApplyFilterResult()
    data class Failure(val error: ApplyFilterAPIError) : ApplyFilterResult()
}
