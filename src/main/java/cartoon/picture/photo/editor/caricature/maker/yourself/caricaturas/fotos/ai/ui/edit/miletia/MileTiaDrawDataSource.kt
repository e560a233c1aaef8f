package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.FilteredImageRequestData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.MappedRequestData
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.ProcessResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaItemViewState
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Downloads the item's style of the uploaded photo; the original bitmap goes along for a re-upload
 * when the server no longer knows the photo key.
 */
internal class MileTiaDrawDataSource(
    private val viewState: MileTiaItemViewState,
    private val viewModel: MileTiaEditViewModel
) : ObservableOnSubscribe<ProcessResult> {

    override fun subscribe(emitter: ObservableEmitter<ProcessResult>) {
        viewModel.downloaderClient.downloadFilteredImage(
            emitter,
            viewModel.editData.serverPhotoKey,
            FilteredImageRequestData(MappedRequestData(viewState.itemId, viewState.serverId)),
            viewModel.getBitmap()
        )
    }
}
