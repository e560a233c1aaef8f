package com.elvalia.gallerylib.ui

/**
 * Granted and partially granted both let the gallery list media.
 */
object GalleryPermissionStates {
    fun isAccessGranted(state: GalleryPermissionState): Boolean =
        state == GalleryPermissionState.GRANTED || state == GalleryPermissionState.PARTIAL_GRANTED
}

fun GalleryPermissionState.isGranted(): Boolean = GalleryPermissionStates.isAccessGranted(this)
