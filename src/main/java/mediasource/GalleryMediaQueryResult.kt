/*
 * Pairs a page request with the media rows read for it.
 */
package mediasource

import media.GalleryMediaData
import media.GalleryMediaRequest

data class GalleryMediaQueryResult(
    val request: GalleryMediaRequest,
    val mediaList: List<GalleryMediaData>
)
