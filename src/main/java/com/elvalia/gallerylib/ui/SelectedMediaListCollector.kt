/*
 * A suspending task that keeps the selected-media list view in sync by collecting the view model's
 * flow until cancelled or until the flow ends.
 */
package com.elvalia.gallerylib.ui

import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SelectedMediaListCollector(
    private val fragment: GalleryFragment,
    private val selectedMediaListView: SelectedMediaListView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When a newer state arrives, collectLatest cancels the handler still running for the
        // older one.
        fragment.galleryFragmentViewModel.selectedMediaListStateFlow
            .collectLatest(
                SelectedMediaListStateCollector(
                    selectedMediaListView
                )
            )
    }
}
