package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The system picker app a native gallery pick was made with.
 */
@Parcelize
enum class GallerySelectionApp : Parcelable {
    GooglePhotosApp,
    NativeApp
}
