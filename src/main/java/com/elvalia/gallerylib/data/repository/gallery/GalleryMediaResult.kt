/*
 * Pairs a gallery media request with the media list that answered it.
 */
package com.elvalia.gallerylib.data.repository.gallery

import media.GalleryMediaData
import media.GalleryMediaRequest

data class GalleryMediaResult(
    val request: GalleryMediaRequest,
    val galleryMediaDataList: List<GalleryMediaData>
)
