/*
 * Encodes bitmaps as JPEG bytes and draws bitmaps on a canvas behind null checks.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.io.ByteArrayOutputStream

/**
 * Compresses at quality 90 and buffers the whole image in memory.
 */
fun Bitmap.toJpegBytes(): ByteArray =
    ByteArrayOutputStream().also { stream ->
        compress(Bitmap.CompressFormat.JPEG, 90, stream)
    }.toByteArray()

fun drawBitmapIfValid(canvas: Canvas?, bitmap: Bitmap?, matrix: Matrix, paint: Paint) {
    // A null canvas, or a null or recycled bitmap, draws nothing.
    if (bitmap != null && !bitmap.isRecycled) canvas?.drawBitmap(bitmap, matrix, paint)
}
