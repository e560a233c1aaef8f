package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One slot of the selected-media strip; a slot whose uri is Uri.EMPTY is an empty placeholder.
 */
@Parcelize
data class SelectedMediaItemViewState(
    val id: String,
    val uri: Uri,
    val orientation: Int?
) : Parcelable {
    fun isEmpty(): Boolean = uri == Uri.EMPTY
}
