/*
 * Handles the save that comes before sharing to one target. On success it records the path and
 * marks fragmentState as saved. Every outcome is then sent to shareDialogState as a ShareEvent
 * that carries the target and its error text resource.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.ShareEvent
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import java.io.File
import media.MediaScanner
import resource.Resource
import app.saver.BitmapSaveResult

class ShareResultHandler(
    private val viewModel: MileTiaShareFragmentViewModel,
    private val shareItem: ShareItem,
    private val shareErrorTextRes: Int,
) : (Resource<BitmapSaveResult>) -> Unit {
    override fun invoke(resource: Resource<BitmapSaveResult>) {
        val saveResult = resource.data

        if (resource.isSuccess()) {
            // First-save tracking is always logged as SAVE, whatever shareItem is.
            viewModel.trackFirstSave(ShareItem.SAVE)
            viewModel.savedPaths = ShareSavedPaths(saveResult!!.path)

            // Stores a new success Resource that holds only the path, not the incoming resource
            // itself.
            viewModel.fragmentState.value =
                viewModel.getFragmentState().copy(
                    saveViewState = Resource(Status.SUCCESS, BitmapSaveResult(saveResult.path), null),
                    shareSavedPaths = viewModel.savedPaths
                )
        }

        viewModel.shareDialogState.value =
            ShareEvent(
                shareItem = shareItem,
                errorTextRes = shareErrorTextRes,
                shareResult = resource
            )

        // As in the save handler, scanning runs whenever data has a path, whatever the status.
        val savePath = saveResult?.path
        if (savePath != null) {
            MediaScanner(viewModel.appContext, File(savePath))
        }
    }
}
