/*
 * Holds the outcome of one face detection. Both variants keep the originating request, so each
 * result can be matched to its input.
 */
package com.elvalia.facecroplib.facedetection

import com.google.mlkit.vision.face.Face

sealed class FaceDetectionResult {
    data class Error(
        val faceDetectionRequest: FaceDetectionRequest,
        val error: Throwable
    ) : FaceDetectionResult()

    data class Success(
        val faceDetectionRequest: FaceDetectionRequest,
        val faceCount: Int,
        val faceList: List<Face>
    ) : FaceDetectionResult()
}
