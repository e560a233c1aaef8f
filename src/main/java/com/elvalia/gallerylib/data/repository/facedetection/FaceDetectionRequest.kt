/*
 * Carries the gallery media item whose faces FaceDetectionRepository should count.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import media.GalleryMediaData

data class FaceDetectionRequest(val galleryMediaData: GalleryMediaData)
