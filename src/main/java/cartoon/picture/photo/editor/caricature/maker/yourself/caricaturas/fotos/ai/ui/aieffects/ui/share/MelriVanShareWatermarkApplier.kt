/*
 * Draws a photo into a new bitmap and stamps a scaled watermark near its bottom-right corner,
 * working on the Default dispatcher. It returns null if the watermark resource cannot be decoded.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.core.graphics.createBitmap
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MelriVanShareWatermarkApplier(private val context: Context) {

    suspend fun applyWatermark(rawBitmap: Bitmap): Bitmap? = withContext(Dispatchers.Default) {
        // Same size as the photo; core-ktx createBitmap defaults to ARGB_8888.
        val resultBitmap = createBitmap(rawBitmap.width, rawBitmap.height)

        val res = context.resources
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            // Decodes the watermark at half size to save memory. The scale below uses the decoded
            // width, so the drawn size does not change.
            inSampleSize = 2
        }
        val watermarkBitmap = BitmapFactory.decodeResource(res, R.drawable.cartoonlib_watermark, options)
            ?: return@withContext null
        // Makes the watermark 30% of the photo width. For example, a 1000 px photo and a 400 px
        // decoded watermark give a scale of 0.75 and a 300 px wide mark. Both margins also follow
        // the width: 30 px vertical and 40 px horizontal.
        val watermarkScale: Float = (0.3f * rawBitmap.width) / watermarkBitmap.width.toFloat()
        val verticalMargin: Float = 0.03f * rawBitmap.width.toFloat()
        val horizontalMargin: Float = 0.04f * rawBitmap.width.toFloat()

        // scale the watermark and place it in the bottom-right corner
        val matrix = Matrix().apply {
            setScale(watermarkScale, watermarkScale)
            // Applied after the scale, so offsets are in output pixels: x = 1000 − 300 − 40 = 660.
            postTranslate(
                (rawBitmap.width - watermarkBitmap.width * watermarkScale) - horizontalMargin,
                (rawBitmap.height - watermarkBitmap.height * watermarkScale) - verticalMargin
            )
        }

        val photoPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val watermarkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
        }

        val canvas = Canvas(resultBitmap)
        // The photo is drawn first so the watermark lands on top of it.
        canvas.drawBitmap(rawBitmap, 0f, 0f, photoPaint)
        canvas.drawBitmap(watermarkBitmap, matrix, watermarkPaint)
        resultBitmap
    }
}
