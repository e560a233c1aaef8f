/*
 * Restarts processing of the current image when isFilterListEmpty() holds; otherwise reselects
 * itemId, doing nothing if itemId or edit state is null.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

internal suspend fun MelriVanEditFragmentViewModel.retry() {
    if (isFilterListEmpty()) {
        val appliedBoxPath = editState.value
        appliedBoxPath?.let { startEditProgress(it.selectedImagePath, itemId) }
    } else {
        editState.value?.let {
            itemId?.let { id -> selectFilter(id) }
        }
    }
}
