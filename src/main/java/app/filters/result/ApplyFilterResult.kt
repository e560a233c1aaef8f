/*
 * Outcome of applying a filter: Success holds the filter, face and image ids plus the
 * applied-filter URL, and Failed holds the error.
 */
package app.filters.result

import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError

sealed class ApplyFilterResult {
    data class Success(
        val filterId: String,
        val faceId: String,
        val imageId: String,
        val appliedFilterUrl: String
    ) : ApplyFilterResult()

    data class Failed(val error: ApplyFilterError) : ApplyFilterResult()
}
