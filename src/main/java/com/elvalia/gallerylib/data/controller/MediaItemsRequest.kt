package com.elvalia.gallerylib.data.controller

/**
 * One page of the gallery; a null or empty folderId lists every folder but the excluded ones.
 */
data class MediaItemsRequest(
    val page: Int,
    val pageSize: Int,
    val folderId: String?
)
