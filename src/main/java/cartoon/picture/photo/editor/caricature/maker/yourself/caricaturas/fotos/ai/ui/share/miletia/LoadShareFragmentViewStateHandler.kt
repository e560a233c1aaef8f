/*
 * Writes a bitmap load outcome into the view model's viewState as the preview bitmap. Any result
 * that is not Success, or a bitmap that is already recycled, clears the preview to null.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoadResult

class LoadShareFragmentViewStateHandler(
    val viewModel: MileTiaShareFragmentViewModel,
) : (BitmapLoadResult) -> Unit {
    override fun invoke(result: BitmapLoadResult) {
        // The view model's init sets viewState, so this !! holds unless something later sets it to
        // null; setting value on MutableLiveData also means this must run on the main thread.
        val value = viewModel.viewState.value!!

        viewModel.viewState.value =
            value.copy(
                previewBitmap = (result as? BitmapLoadResult.Success)?.modifiedBitmap?.takeUnless { it.isRecycled }
            )
    }
}
