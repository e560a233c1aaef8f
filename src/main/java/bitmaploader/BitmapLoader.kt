package bitmaploader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import io.reactivex.Single
import kotlin.math.max

class BitmapLoader {

    /**
     * Decodes when subscribed: the sample size doubles until the longer side fits maxBitmapSize,
     * then the EXIF orientation is applied. A file BitmapFactory can't decode ends as Error.
     */
    fun loadBitmap(request: BitmapLoadRequest): Single<BitmapLoadResult> = Single.fromCallable<BitmapLoadResult> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(request.filePath, options)
        var inSampleSize = 1
        // For example, 4000x3000 with maxBitmapSize 1200 gives 4, a 1000x750 bitmap.
        while (max(options.outWidth, options.outHeight) / inSampleSize > request.maxBitmapSize) {
            inSampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        val decoded = BitmapFactory.decodeFile(request.filePath, options)
            ?: return@fromCallable BitmapLoadResult.Error(
                IllegalArgumentException("Bitmap can't be decoded: ${request.filePath}")
            )

        val exif = ExifInterface(request.filePath)
        // Rotated first, then mirrored, as the EXIF orientations 2, 4, 5 and 7 are defined.
        val matrix = if (exif.rotationDegrees != 0 || exif.isFlipped) {
            Matrix().apply {
                postRotate(exif.rotationDegrees.toFloat())
                if (exif.isFlipped) postScale(-1f, 1f)
            }
        } else {
            null
        }
        val bitmap = matrix?.let {
            Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, it, true)
                .also { oriented -> if (oriented != decoded) decoded.recycle() }
        } ?: decoded
        BitmapLoadResult.Success(LoadedBitmap(bitmap, inSampleSize, matrix, request.filePath))
    }
}
