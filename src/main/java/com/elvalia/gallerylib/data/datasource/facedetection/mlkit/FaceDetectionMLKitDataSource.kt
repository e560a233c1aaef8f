package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

/**
 * Detects the faces of a gallery photo (blocking; called on the IO dispatcher).
 */
class FaceDetectionMLKitDataSource(private val context: Context) {

    private val faceDetector by lazy {
        FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .build()
        )
    }

    fun detect(uri: Uri): List<Face> =
        Tasks.await(faceDetector.process(InputImage.fromFilePath(context, uri)))
}
