/*
 * Maps a bitmap save resource onto the view model's save status. Loading becomes Saving, success
 * becomes Success with the saved path and the bitmap's size, and any other state becomes Error
 * with the resource's error.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.graphics.Bitmap

import app.saver.BitmapSaveResult

import resource.Resource

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.EditFragmentSaveStatus

internal class SaveBitmapResultHandler(
    private val viewModel: MileTiaEditViewModel,
    private val bitmap: Bitmap?
) : (Resource<BitmapSaveResult>) -> Unit {

    override fun invoke(resource: Resource<BitmapSaveResult>) {

        // Each check returns early, so exactly one status is posted per call.
        if (resource.isLoading()) {
            viewModel.mutableSaveStatusLiveData.value = EditFragmentSaveStatus.Saving
            return
        }
        if (resource.isSuccess()) {
            viewModel.mutableSaveStatusLiveData.value = EditFragmentSaveStatus.Success(
                savedPath = resource.data!!.filePath!!,
                width = bitmap?.width ?: 0,
                height = bitmap?.height ?: 0
            )
            return
        }
        viewModel.mutableSaveStatusLiveData.value = EditFragmentSaveStatus.Error(resource.error)
    }
}
