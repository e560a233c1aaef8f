/*
 * Lists four gallery permission outcomes, from full grant to permanent denial.
 */
package com.elvalia.gallerylib.ui

enum class GalleryPermissionState {
    GRANTED,
    PARTIAL_GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
