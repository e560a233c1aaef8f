package com.elvalia.facecroplib.facecropview

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import java.io.IOException

/**
 * Outcome of cropping the square region out of the photo file; failures carry their exception.
 */
sealed class FaceBitmapLoadResult {
    data class Success(val bitmap: Bitmap?) : FaceBitmapLoadResult()

    data class RegionDecoderFailed(val filePath: String?, val exception: IOException) : FaceBitmapLoadResult()

    data class UnknownError(val exception: Exception) : FaceBitmapLoadResult()

    data class WrongCropRect(
        val cropRect: Rect,
        val bitmapRectF: RectF,
        val exception: IllegalArgumentException
    ) : FaceBitmapLoadResult()
}
