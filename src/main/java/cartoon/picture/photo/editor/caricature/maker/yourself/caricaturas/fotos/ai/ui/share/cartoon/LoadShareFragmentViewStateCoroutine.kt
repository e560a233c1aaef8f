/*
 * Loads the share screen for an already-saved cartoon: it decodes the saved file off the main
 * thread, logs the screen view, publishes the preview and a SUCCESS save state, and logs
 * first_save while the stored flag allows. It must run on the main thread, since the LiveData
 * values are set directly.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import app.share.event.ShareEventLogger
import android.graphics.BitmapFactory
import app.saver.BitmapSaveResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.Status
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.Resource

suspend fun CartoonShareFragmentViewModel.loadShareFragmentViewStateCoroutine() {
    // Any decode failure, thrown or returned, leaves the bitmap null, so the preview is simply
    // empty.
    val bitmap = withContext(Dispatchers.IO) {
        try {
            BitmapFactory.decodeFile(saveResult?.savedPath)
        } catch (e: Throwable) {
            null
        }
    }

    ShareEventLogger.logShareScreenClicked(eventProvider, ShareItem.SAVE, null)

    // viewState always has a value from its initializer, so the !! holds, and copy keeps isAppPro.
    viewState.value = viewState.value!!.copy(
        previewBitmap = bitmap
    )

    // The cartoon library saved the result before this screen opened: the save is done
    saveViewState.value = CartoonShareFragmentSaveViewState(
        Resource(Status.SUCCESS, BitmapSaveResult(saveResult!!.savedPath), null)
    )

    // A missing key counts as true, so first_save is logged on every load until the stored flag
    // becomes false.
    if (toonArtPreferences.preferences.getBoolean("KEY_FIRST_SAVE", true)) {
        ShareEventLogger.logShareEvent(eventProvider, "first_save", ShareItem.SAVE, null)
        toonArtPreferences.markFirstSaveDone()
    }
}
