package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.content.Context
import android.net.Uri
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.tasks.await

/**
 * Detects the faces of a gallery photo; called on the IO dispatcher, which reads the file.
 */
class FaceDetectionMLKitDataSource(private val context: Context) {

    private val faceDetector by lazy {
        FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .build()
        )
    }

    suspend fun detect(uri: Uri): List<Face> =
        faceDetector.process(InputImage.fromFilePath(context, uri)).await()
}
