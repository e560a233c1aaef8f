/*
 * The values a load emits. Each value carries the source file path, so a subscriber can tell which
 * request it belongs to.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap

import android.graphics.Bitmap

sealed class BitmapLoadResult(open val filePath: String) {

    class Loading(override val filePath: String) : BitmapLoadResult(filePath)

    /**
     * When no watermark is drawn, modifiedBitmap and originalBitmap refer to the same Bitmap
     * object.
     */
    class Success(
        override val filePath: String,
        val modifiedBitmap: Bitmap?,
        val originalBitmap: Bitmap?,
    ) : BitmapLoadResult(filePath)

    class Error(override val filePath: String, val error: Throwable) : BitmapLoadResult(filePath)
}
