/*
 * A per-state handler for the selected-media flow, which passes each collected state whole to the
 * list view for rendering.
 */
package com.elvalia.gallerylib.ui

import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState

internal class SelectedMediaListStateCollector(
    private val selectedMediaListView: SelectedMediaListView,
) : suspend (SelectedMediaListViewState) -> Unit {
    override suspend fun invoke(state: SelectedMediaListViewState) {
        selectedMediaListView.setMediaItems(state)
    }
}
