/*
 * View state for the editor holding the latest magic result, null when there is none.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult

data class ArtisanEditViewState(
    val magicBitmapResponse: MagicResult?
)
