/*
 * Outcome of an editor data request: Success pairs the ready filters context with one EditorData
 * value, and Failed carries only the error, so no context exists on failure.
 */
package app.filters.result

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.EditorData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext

sealed class EditorDataResult {
    data class Success(
        val context: FiltersReadyContext,
        val editorData: EditorData
    ) : EditorDataResult()

    data class Failed(
        val error: FiltersError
    ) : EditorDataResult()
}
