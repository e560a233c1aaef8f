/*
 * Writes a loaded BitmapLoadResult unchanged into the same view model state that LoadBitmapFailure
 * writes its Error case to.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import bitmaploader.BitmapLoadResult

class LoadBitmapSuccess(private val squareCropViewModel: SquareCropViewModel) :
    (BitmapLoadResult) -> Unit {
    override fun invoke(it: BitmapLoadResult) {
        run { squareCropViewModel.state.value = it }
    }

}
