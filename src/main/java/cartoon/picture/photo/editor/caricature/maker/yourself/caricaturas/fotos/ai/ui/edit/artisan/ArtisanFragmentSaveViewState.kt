/*
 * View state holding the editor's save status, null when there is no status to show.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus

data class ArtisanFragmentSaveViewState(
    val editFragmentSaveStatus: EditFragmentSaveStatus?
)
