/*
 * Models each crop outcome as a sealed result, so callers branch exhaustively on success, a
 * rejected crop rectangle, a failed region decoder or any other exception.
 */
package com.elvalia.facecroplib.facecropview

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

import java.io.IOException

sealed class CropResult {
    data class UnknownError(
        val exception: Exception
    ) : CropResult()

    data class WrongCropRect(
        val cropRect: Rect,
        val bitmapRectF: RectF,
        val exception: IllegalArgumentException
    ) : CropResult()

    data class Success(
        val resultBitmap: Bitmap?
    ) : CropResult()

    data class RegionDecoderFailed(
        val filePath: String?,
        val exception: IOException
    ) : CropResult()
}
