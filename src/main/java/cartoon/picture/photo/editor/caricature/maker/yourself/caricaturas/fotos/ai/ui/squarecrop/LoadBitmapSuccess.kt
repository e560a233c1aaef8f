package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import result.BitmapResult

class LoadBitmapSuccess(private val squareCropViewModel: SquareCropViewModel) :
    (BitmapResult) -> Unit {
    /**
     * Publishes the loaded result to the view model's state.
     */
    override fun invoke(it: BitmapResult) {
        run { squareCropViewModel.state.value = it }
    }

}
