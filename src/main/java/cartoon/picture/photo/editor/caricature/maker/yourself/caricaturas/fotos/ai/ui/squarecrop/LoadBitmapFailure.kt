/*
 * Wraps a thrown error in BitmapLoadResult.Error and writes it to the view model's state,
 * replacing whatever value was there.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import bitmaploader.BitmapLoadResult

class LoadBitmapFailure(private val squareCropViewModel: SquareCropViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        with(squareCropViewModel.state) {
            value =
                BitmapLoadResult.Error(throwable)
        }
    }
}
