/*
 * Runs ML Kit face detection on a request's bitmap and reports the outcome through an RxJava
 * SingleEmitter. Each data-source instance holds one detector built from fixed options. The static
 * detectFace checks the bitmap, wraps it as an InputImage with rotation 0 and starts the
 * detector's asynchronous task. Every outcome, including failure, is sent with onSuccess as a
 * FaceDetectionResult, so subscribers branch on Success or Error.
 */
package com.elvalia.facecroplib.facedetection

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

import io.reactivex.SingleEmitter

import java.io.IOException

class FaceDetectionDataSource {
    private val options: FaceDetectorOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(1)
        .setLandmarkMode(1)
        .setClassificationMode(1)
        .setContourMode(1)
        .setMinFaceSize(0.15f)
        .build()

    /**
     * The detector is built on first access, so an instance that never runs detection never
     * creates a client.
     */
    private val faceDetector: FaceDetector by lazy { FaceDetection.getClient(options) }

    companion object {
        fun detectFace(
            request: FaceDetectionRequest,
            faceDetectionDataSource: FaceDetectionDataSource,
            emitObserver: SingleEmitter<FaceDetectionResult>
        ) {
            val bitmap = request.bitmap
            // A null or recycled bitmap cannot be read, so it is reported as an Error before any
            // detector work.
            if (bitmap == null || bitmap.isRecycled) {
                emitObserver.onSuccess(
                    FaceDetectionResult.Error(
                        request,
                        Throwable("FaceDetectionDataSource : bitmap is null or recycled")
                    )
                )
                return
            }

            val inputImage: InputImage
            try {
                inputImage = InputImage.fromBitmap(bitmap, 0)
            } catch (e: IOException) {
                emitObserver.onSuccess(FaceDetectionResult.Error(request, Throwable(e)))
                return
            }

            // Cancellation and failure both become Error values, so the Single stays on its
            // success path. Success reports the face list, with its size as the count.
            faceDetectionDataSource.faceDetector
                .process(inputImage)
                .addOnSuccessListener {
                    emitObserver.onSuccess(
                        FaceDetectionResult.Success(request, it.size, it)
                    )
                }
                .addOnCanceledListener {
                    emitObserver.onSuccess(
                        FaceDetectionResult.Error(
                            request,
                            Throwable("Face detection task is cancelled")
                        )
                    )
                }
                .addOnFailureListener {
                    emitObserver.onSuccess(FaceDetectionResult.Error(request, it))
                }
        }
    }
}
