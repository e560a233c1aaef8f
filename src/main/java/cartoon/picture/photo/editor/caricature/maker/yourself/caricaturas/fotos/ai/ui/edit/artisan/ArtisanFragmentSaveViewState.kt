package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import save.EditFragmentSaveStatus

/**
 * The status is nullable, so a state may carry no save status.
 */
data class ArtisanFragmentSaveViewState(
    val editFragmentSaveStatus: EditFragmentSaveStatus?
)
