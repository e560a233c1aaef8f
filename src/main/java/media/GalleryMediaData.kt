package media

import android.net.Uri

/**
 * One MediaStore row of the gallery: an image, or a video with its duration in milliseconds.
 */
sealed class GalleryMediaData {
    abstract val id: Long
    abstract val uri: Uri
    abstract val dateAdded: Long
    abstract val orientation: Int?

    data class Image(
        override val id: Long,
        override val uri: Uri,
        override val dateAdded: Long,
        override val orientation: Int?
    ) : GalleryMediaData()

    data class Video(
        override val id: Long,
        override val uri: Uri,
        override val dateAdded: Long,
        override val orientation: Int?,
        val duration: Long
    ) : GalleryMediaData()
}
