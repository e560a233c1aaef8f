/*
 * Parameters for one bitmap load; maxSize is used only when scaleToMaxSize is set, and sampleSize
 * is used only when it is not.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap

class BitmapLoadRequest(
    val filePath: String,
    val scaleToMaxSize: Boolean = false,
    val maxSize: Int = 1200,
    val modifiedBitmapRequest: BitmapOptions = BitmapOptions(false),
    val sampleSize: Int = 1,
)
