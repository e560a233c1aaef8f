/*
 * Three save outcomes: empty, a path with an optional bitmap, or a path with its error.
 */
package imagesave

import android.graphics.Bitmap

sealed class ImageSaveResult {
    class Empty : ImageSaveResult()
    class Success(val filePath: String, val bitmap: Bitmap?) : ImageSaveResult()
    class Failure(val filePath: String, val error: Throwable) : ImageSaveResult()
}
