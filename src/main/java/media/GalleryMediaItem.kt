package media

import com.elvalia.gallerylib.data.datasource.facedetection.local.DetectedPhoto

/**
 * A gallery row with its face detection data; null when detection is off or found no usable face.
 */
data class GalleryMediaItem(
    val media: GalleryMediaData,
    val faceDetection: DetectedPhoto?
)
