/*
 * Bitmap result state: IdleState before any result, Ready carrying an optional bitmap and its file
 * path.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.graphics.Bitmap

sealed class ArtisanBitmapState {

    object IdleState : ArtisanBitmapState()

    data class Ready (
        val bitmap: Bitmap? = null,
        val filePath: String? = null
    ) : ArtisanBitmapState()
}
