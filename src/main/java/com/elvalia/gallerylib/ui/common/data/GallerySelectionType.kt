package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How many media the gallery hands back: one (Single) or between minCount and maxCount (Multiple,
 * starting from mediaUriDataList).
 */
sealed class GallerySelectionType : Parcelable {

    @Parcelize
    data class Single(
        val layoutOrder: LayoutOrder = LayoutOrder.ACTIONS_FIRST,
        val showFolderSelection: Boolean = true
    ) : GallerySelectionType()

    @Parcelize
    data class Multiple(
        val minCount: Int,
        val maxCount: Int,
        val allowDuplicatedSelection: Boolean = false,
        val mediaUriDataList: List<MediaUriData> = emptyList()
    ) : GallerySelectionType()

    fun maxSelectionCount(): Int = when (this) {
        is Single -> 1
        is Multiple -> maxCount
    }
}
