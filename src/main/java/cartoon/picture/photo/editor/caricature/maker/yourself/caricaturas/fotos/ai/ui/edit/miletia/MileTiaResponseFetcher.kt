/*
 * Fetches the item response from the view model's DataLoader, asserting it is non-null; a null
 * response throws.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.japper.model.MiletiaResponse

internal class MileTiaResponseFetcher(private val viewModel: MileTiaEditViewModel) {

    suspend fun fetch(): MiletiaResponse = viewModel.dataLoader.value.getMiletiaResponse()!!
}
