package com.elvalia.gallerylib.data.common.model

/**
 * Filter for which gallery media is listed; ALL includes both kinds.
 */
enum class GalleryMediaType {
    /**
     * image type.
     */
    IMAGE,

    /**
     * video type.
     */
    VIDEO,

    /**
     * all media type(image - video)
     */
    ALL
}
