/*
 * Generic outcome whose Success carries the ready context and a payload of type T; the out
 * variance lets a result of a subtype stand where its supertype is expected.
 */
package app.filters.result

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext

sealed class FiltersResult<out T> {
    data class Success<out T> constructor(
        val context: FiltersReadyContext,
        val categoryData: T
    ) : FiltersResult<T>()

    data class Failed<out T> constructor(
        val error: FiltersError
    ) : FiltersResult<T>()
}
