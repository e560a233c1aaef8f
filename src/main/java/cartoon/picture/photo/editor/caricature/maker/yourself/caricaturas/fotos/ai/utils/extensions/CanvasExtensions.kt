package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/**
 * Draws the bitmap through the matrix; a missing or recycled bitmap draws nothing.
 */
fun Canvas.drawWithMatrix(bitmap: Bitmap?, matrix: Matrix, paint: Paint?) {
    if (bitmap != null && !bitmap.isRecycled) {
        drawBitmap(bitmap, matrix, paint)
    }
}

fun Canvas.drawOptionalBitmap(bitmap: Bitmap?, matrix: Matrix, paint: Paint?) = drawWithMatrix(bitmap, matrix, paint)
