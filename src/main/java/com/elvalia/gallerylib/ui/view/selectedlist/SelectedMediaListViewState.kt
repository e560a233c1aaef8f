package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The multiple-selection strip: picked items and the bounds of how many may be picked.
 */
@Parcelize
data class SelectedMediaListViewState(
    val minCount: Int,
    val maxCount: Int,
    val selectedItems: List<SelectedMediaItemViewState>
) : Parcelable {

    fun copyWith(selectedItems: List<SelectedMediaItemViewState>, maxCount: Int): SelectedMediaListViewState =
        copy(maxCount = maxCount, selectedItems = selectedItems)

    /**
     * The picked items followed by empty slots up to maxCount.
     */
    fun getItemsWithPlaceholders(): List<SelectedMediaItemViewState> =
        selectedItems + List((maxCount - selectedItems.size).coerceAtLeast(0)) {
            SelectedMediaItemViewState(id = "empty_$it", uri = Uri.EMPTY, orientation = null)
        }
}
