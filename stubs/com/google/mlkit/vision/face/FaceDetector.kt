// Stands for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served here). The work
// is handed to OpenCV's frontal-face Haar cascade (org.bytedeco opencv): the image goes in as an
// equalized grey copy, faces narrower than minFaceSize of the image width are not searched for.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import java.util.concurrent.Executors
import org.bytedeco.javacpp.Loader
import org.bytedeco.opencv.global.opencv_core.CV_8UC1
import org.bytedeco.opencv.global.opencv_imgproc
import org.bytedeco.opencv.opencv_core.Mat
import org.bytedeco.opencv.opencv_core.RectVector
import org.bytedeco.opencv.opencv_core.Size
import org.bytedeco.opencv.opencv_objdetect.CascadeClassifier

class FaceDetector internal constructor(private val options: FaceDetectorOptions) : Closeable {

    /**
     * Of the options, only minFaceSize is read here; performance, landmark, classification and
     * contour modes change nothing, unlike in ML Kit.
     */
    fun process(image: InputImage): Task<List<Face>> =
        @Suppress("DEPRECATION")
        Tasks.call(executor) { detect(image.bitmapInternal) }

    private fun detect(bitmap: Bitmap): List<Face> {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) return emptyList()

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val grey = ByteArray(pixels.size) { i ->
            val c = pixels[i]
            ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }

        val mat = Mat(height, width, CV_8UC1)
        mat.data().put(grey, 0, grey.size)
        opencv_imgproc.equalizeHist(mat, mat)

        val minSide = (options.minFaceSize * width).toInt().coerceAtLeast(1)
        val found = RectVector()
        synchronized(classifier) {
            classifier.detectMultiScale(mat, found, 1.1, 3, 0, Size(minSide, minSide), Size())
        }
        return (0 until found.size().toInt()).map { index ->
            val rect = found.get(index.toLong())
            Face(Rect(rect.x(), rect.y(), rect.x() + rect.width(), rect.y() + rect.height()))
        }
    }

    /**
     * Closing releases nothing here, whereas ML Kit's detector frees its resources on close.
     */
    override fun close() = Unit

    private companion object {
        val executor = Executors.newSingleThreadExecutor()

        val classifier: CascadeClassifier by lazy {
            CascadeClassifier(
                Loader.cacheResource(
                    FaceDetector::class.java,
                    "/org/bytedeco/opencv/${Loader.getPlatform()}/share/opencv4/haarcascades/haarcascade_frontalface_default.xml"
                ).absolutePath
            )
        }
    }
}
