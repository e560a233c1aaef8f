package bitmaploader

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * One bitmap pixel stands for inSampleSize file pixels on each side. matrix is the file's EXIF
 * orientation, already applied to bitmap; null when the file needs none.
 */
data class LoadedBitmap(
    val bitmap: Bitmap,
    val inSampleSize: Int,
    val matrix: Matrix?,
    val filePath: String
)
