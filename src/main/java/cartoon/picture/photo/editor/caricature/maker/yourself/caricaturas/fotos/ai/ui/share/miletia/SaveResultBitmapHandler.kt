/*
 * Applies a save outcome to the view model. On success it logs the save click and the first-save
 * event and records the path. Every outcome is then published to fragmentState together with the
 * current paths.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import java.io.File
import media.MediaScanner
import resource.Resource
import app.saver.BitmapSaveResult
import app.share.event.ShareEventLogger

class SaveResultBitmapHandler(
    val viewModel: MileTiaShareFragmentViewModel,
) : (Resource<BitmapSaveResult>) -> Unit {
    override fun invoke(resource: Resource<BitmapSaveResult>) {
        val saveResult = resource.data

        if (resource.isSuccess()) {
            ShareEventLogger.logShareScreenClicked(viewModel.eventProvider, ShareItem.SAVE, viewModel.shareData?.toSaveData())
            // The !! assumes that a successful Resource always carries data.
            viewModel.savedPaths = ShareSavedPaths(saveResult!!.path)
            viewModel.trackFirstSave(ShareItem.SAVE)
        }

        viewModel.fragmentState.value =
            viewModel.getFragmentState().copy(
                saveViewState = resource, shareSavedPaths = viewModel.savedPaths
            )

        // Scanning depends on data, not on status, so it also runs for a non-success resource that
        // still carries a path.
        val savePath = saveResult?.path
        if (savePath != null) {
            MediaScanner(viewModel.appContext, File(savePath))
        }
    }
}
