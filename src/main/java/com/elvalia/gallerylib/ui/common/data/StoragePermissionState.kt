package com.elvalia.gallerylib.ui.common.data

/**
 * Storage access level; each value selects a different gallery UI state.
 */
internal enum class StoragePermissionState {
    /**
     * UI -> Give full-access the storage.
     */
    FULL_ACCESS,

    /**
     * UI -> View the granted images.
     */
    PARTIALLY_GRANTED,

    /**
     * UI -> ~~Ask permission to access storage~~
     */
    DENIED
}
