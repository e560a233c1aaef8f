package com.elvalia.gallerylib.data.datasource.facedetection.local

/**
 * Face detection results already computed, by photo path.
 */
class FaceDetectionLocalDataSource(private val detectedPhotoDao: DetectedPhotoDao) {

    suspend fun get(photoPath: String): DetectedPhoto? = detectedPhotoDao.findByPhotoPath(photoPath)

    suspend fun put(detectedPhoto: DetectedPhoto) = detectedPhotoDao.insert(detectedPhoto)
}
