/*
 * Holds the successful overlay result that the artisan editing screen passes on as a download
 * result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult

data class ArtisanDownloadResult(
    val magicBitmapResponse: MagicResult.Success
)
