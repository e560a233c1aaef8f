package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.DetectedPhoto
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource

/**
 * Reads a photo's face count from the cache, detecting and caching it on a miss. A photo whose faces
 * are all narrower than 100 px counts as small.
 */
class FaceDetectionRepository(
    private val faceDetectionLocalDataSource: FaceDetectionLocalDataSource,
    private val faceDetectionMLKitDataSource: FaceDetectionMLKitDataSource
) {
    suspend fun detect(request: FaceDetectionRequest): FaceDetectionResult = runCatching {
        val media = request.galleryMediaData
        val photoPath = media.uri.toString()
        faceDetectionLocalDataSource.get(photoPath) ?: run {
            val faces = faceDetectionMLKitDataSource.detect(media.uri)
            DetectedPhoto(
                faceCount = faces.size,
                imageId = media.id,
                photoPath = photoPath,
                isFaceSmall = faces.isNotEmpty() && faces.all { it.boundingBox.width() < SMALL_FACE_WIDTH }
            ).also { faceDetectionLocalDataSource.put(it) }
        }
    }.fold({ FaceDetectionResult.Success(it) }, { FaceDetectionResult.Failure(it) })

    private companion object {
        const val SMALL_FACE_WIDTH = 100
    }
}
