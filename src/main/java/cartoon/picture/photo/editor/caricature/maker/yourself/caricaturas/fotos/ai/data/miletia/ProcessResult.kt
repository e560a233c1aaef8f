/*
 * Models the outcome of processing one item with one filter: a cached bitmap, a fresh bitmap with
 * its server photo key, a per-item error, or a key failure.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import android.graphics.Bitmap

sealed class ProcessResult {
    data class CompletedFromCache(val bitmap: Bitmap, val itemId: String, val filterId: String) :
        ProcessResult()

    data class Completed(
        val serverPhotoKey: String, val bitmap: Bitmap, val itemId: String, val filterId: String
    ) : ProcessResult()

    data class Error(val filterId: String, val itemId: String, val throwable: Throwable) :
        ProcessResult()


    /**
     * Carries no item or filter id, so it cannot be tied back to a single request.
     */
    data class ImageKeyError(val throwable: Throwable) : ProcessResult()

}
