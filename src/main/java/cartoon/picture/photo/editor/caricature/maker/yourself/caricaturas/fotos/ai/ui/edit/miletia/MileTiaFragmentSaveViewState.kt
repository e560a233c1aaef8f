/*
 * Holds one nullable save status as the edit screen's save view state.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus

data class MileTiaFragmentSaveViewState(
    val editFragmentSaveStatus: EditFragmentSaveStatus?
)
