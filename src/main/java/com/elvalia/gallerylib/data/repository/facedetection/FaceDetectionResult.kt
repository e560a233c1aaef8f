/*
 * Outcome of FaceDetectionRepository.detect: the cached or newly made DetectedPhoto, or the error
 * thrown while reading, detecting or saving.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.DetectedPhoto

sealed class FaceDetectionResult {
    data class Success(val detectedPhoto: DetectedPhoto) : FaceDetectionResult()

    data class Failure(val error: Throwable) : FaceDetectionResult()
}
