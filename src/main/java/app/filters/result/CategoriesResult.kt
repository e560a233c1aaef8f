/*
 * Outcome of a category request: Success pairs the ready filters context with the list of category
 * data, which may be empty, and Failed carries only the error.
 */
package app.filters.result

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext

sealed class CategoriesResult {
    data class Success(
        val context: FiltersReadyContext,
        val categoryData: List<V3CategoryData>
    ) : CategoriesResult()

    data class Failed(
        val error: FiltersError
    ) : CategoriesResult()
}
