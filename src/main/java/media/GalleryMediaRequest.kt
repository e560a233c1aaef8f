package media

import com.elvalia.gallerylib.data.common.model.GalleryMediaType

/**
 * One page of media: page numbers start at zero.
 */
data class GalleryMediaRequest(
    val mediaType: GalleryMediaType,
    val page: Int,
    val pageSize: Int,
    val filter: GalleryMediaFilter
)
