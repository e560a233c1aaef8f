// Stands for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served here). The work
// is handed to the platform's android.media.FaceDetector: it finds faces by eye position and eye
// distance in an RGB_565 copy of the image (even width); each face box is built around the eyes
// from that distance. Faces narrower than minFaceSize of the image width are dropped.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import java.util.concurrent.Executors

class FaceDetector internal constructor(private val options: FaceDetectorOptions) : Closeable {

    fun process(image: InputImage): Task<List<Face>> =
        @Suppress("DEPRECATION")
        Tasks.call(executor) { detect(image.bitmapInternal) }

    private fun detect(source: Bitmap): List<Face> {
        val width = source.width - source.width % 2
        if (width <= 0 || source.height <= 0) return emptyList()
        val bitmap = Bitmap.createBitmap(width, source.height, Bitmap.Config.RGB_565)
        android.graphics.Canvas(bitmap).drawBitmap(source, 0f, 0f, null)

        val found = arrayOfNulls<android.media.FaceDetector.Face>(MAX_FACES)
        val count = android.media.FaceDetector(bitmap.width, bitmap.height, MAX_FACES).findFaces(bitmap, found)
        bitmap.recycle()

        val midPoint = PointF()
        return found.take(count).filterNotNull().mapNotNull { face ->
            face.getMidPoint(midPoint)
            val eyes = face.eyesDistance()
            // A face is about 2 eye distances wide and 2.5 high, with the eyes 1 distance below its top.
            val rect = Rect(
                (midPoint.x - eyes).toInt(),
                (midPoint.y - eyes).toInt(),
                (midPoint.x + eyes).toInt(),
                (midPoint.y + eyes * 1.5f).toInt()
            )
            if (rect.width() < options.minFaceSize * source.width) null else Face(rect)
        }
    }

    override fun close() = Unit

    private companion object {
        const val MAX_FACES = 10
        val executor = Executors.newSingleThreadExecutor()
    }
}
