/*
 * Pads an image before it goes to the filter service and strips that padding from the returned
 * result, saving each bitmap as a PNG in internal storage. mapToRequestFilePath draws the image
 * 50px in from each edge of a canvas 100px larger, over a scaled copy of itself.
 * mapToResponseFilePath cuts the same 50px band off again, so it relies on the returned image
 * keeping the padded size and layout. Both methods run on Dispatchers.IO, report problems through
 * errorCallBack and return a fallback path instead of throwing.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import coil.imageLoader
import coil.request.ImageRequest
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MelriVanSelectedFileMapper(
    private val appContext: Context,
    private val bitmapSaver: InternalBitmapSaver,
    private val errorCallBack: (Throwable) -> Unit
) {

    /**
     * Adds a 50px border around the image, filled with a scaled copy of it,
     * and saves the result internally.
     */
    suspend fun mapToRequestFilePath(selectedImagePath: String): String {
        return withContext(Dispatchers.IO) {
            val srcBitmap = BitmapFactory.decodeFile(selectedImagePath)
            val bitmap = Bitmap.createBitmap(
                srcBitmap.width + 100,
                srcBitmap.height + 100,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The scale stretches the width to fill the canvas: for a 1000x1000 image the canvas
            // is 1100x1100 and the scale is 1.1, so the scaled backdrop covers it exactly.
            val scale = (srcBitmap.width + 100).toFloat() / srcBitmap.width.toFloat()

            val scaleMatrix = Matrix().apply { setScale(scale, scale) }
            canvas.drawBitmap(srcBitmap, scaleMatrix, null)

            // The unscaled original is then drawn on top at offset 50,50, covering pixels 50 to
            // 1049 in the example, which leaves a 50px band of the scaled copy on every side.
            val translateMatrix = Matrix().apply { postTranslate(50f, 50f) }
            canvas.drawBitmap(srcBitmap, translateMatrix, null)

            with(
                bitmapSaver.saveBitmap(
                    InternalBitmapSaveRequest(
                        bitmap = bitmap,
                        fileExtension = FileExtension.PNG,
                        directory = R.string.directory
                    )
                )
            ) {
                // A null or empty path reports an error, but only null falls back to the original
                // path; an empty string is returned as is.
                if (isNullOrEmpty()) {
                    errorCallBack(
                        IllegalStateException(
                            "Can not map selected image. " +
                                    "Problem occurred when saving internal."
                        )
                    )
                }
                this ?: selectedImagePath
            }
        }
    }

    /**
     * Loads the result image, crops the 50px border added by [mapToRequestFilePath]
     * and saves the result internally.
     */
    suspend fun mapToResponseFilePath(imageUrl: String): String {
        return withContext(Dispatchers.IO) {
            val request = ImageRequest.Builder(appContext)
                .data(imageUrl)
                .build()
            val drawable = appContext.imageLoader.execute(request).drawable
            with(((drawable as? BitmapDrawable)?.bitmap)) {
                // With no usable bitmap, the unmodified URL is returned, so the caller gets the
                // uncropped remote image.
                if (this == null || isRecycled) {
                    errorCallBack(
                        IllegalStateException("Error on mapToResponseFilePath(). Empty bitmap.")
                    )
                    return@withContext imageUrl
                }
                // Crops the 50px band from each side: an 1100x1100 result becomes 1000x1000
                // starting at 50,50. An image of 100px or less on either side gives a non-positive
                // size, and Bitmap.createBitmap throws.
                val resp = Bitmap.createBitmap(this, 50, 50, width - 100, height - 100)
                with(
                    bitmapSaver.saveBitmap(
                        InternalBitmapSaveRequest(
                            bitmap = resp,
                            fileExtension = FileExtension.PNG,
                            directory = R.string.directory
                        )
                    )
                ) {
                    if (isNullOrEmpty()) {
                        errorCallBack(
                            IllegalStateException(
                                "Can not map selected image. " +
                                        "Problem occurred when saving internal."
                            )
                        )
                    }
                    // As in mapToRequestFilePath, only a null save result falls back, here to the
                    // remote URL.
                    this ?: imageUrl
                }
            }
        }
    }

}
