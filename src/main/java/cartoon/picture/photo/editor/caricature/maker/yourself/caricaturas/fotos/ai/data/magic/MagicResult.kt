/*
 * The three states of one stylization request, each tagged with its style id: Pending is emitted
 * first, then Success or Failure.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic

import android.graphics.Bitmap

sealed class MagicResult(open val styleId: String) {
    class Success(val bitmap: Bitmap?, var filePath: String, val uid: String, override val styleId: String) : MagicResult(styleId)
    class Failure(override val styleId: String, val error: Throwable) : MagicResult(styleId)
    class Pending(override val styleId: String) : MagicResult(styleId)
}
