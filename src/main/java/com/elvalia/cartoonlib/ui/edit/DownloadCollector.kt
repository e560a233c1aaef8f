/*
 * Applies each download result from a flow to the edit view model's state. For each result, it
 * first rewrites the paging state for that item's category. Standard and split page lists get
 * loading and error flags set on the matching item, while colour pages and any other state pass
 * through unchanged. Then, if the result is ready and matches the selected item by both item id
 * and category id, it is published to the selected split item state.
 */
package com.elvalia.cartoonlib.ui.edit

import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.SplitPageItems as BeforeAfterPagingState
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.ColorPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageItems as PagingItemsState
import edititems.IconItemViewState
import edititems.DownloadItem
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DownloadCollector(
    private val model: EditViewModel
) : FlowCollector<DownloadResult<DownloadItem<out BaseDrawData>>> {

    override suspend fun emit(value: DownloadResult<DownloadItem<out BaseDrawData>>) {
        // A category with no paging state entry is skipped, and update applies the change to that
        // state flow atomically.
        model.pageItemsByCategory[value.item.categoryId]?.update { state ->
            when (state) {
                is PagingItemsState -> state.copy(
                    itemList = state.itemList.map { item ->
                        updateItem(item, value)
                    }
                )
                is BeforeAfterPagingState -> state.copy(
                    drawItems = state.drawItems.map { item ->
                        updateItem(item, value)
                    }
                )
                is ColorPageItems -> state
                else -> state
            }
        }

        // Publish the result only when it belongs to the currently selected item
        val currentSelected = model.selectedItemState.value
        if (value.isReady &&
            value.item.itemId == currentSelected.itemId &&
            value.item.categoryId == currentSelected.categoryId
        ) {
            model.selectedSplitItemState.value = value
        }
    }

    private fun <T : BaseDrawData> updateItem(item: IconItemViewState<T>, value: DownloadResult<DownloadItem<out BaseDrawData>>): IconItemViewState<T> {
        // Items with other ids are returned as they are, so each list keeps its order and its
        // other entries.
        if (item.itemId != value.item.itemId) return item
        return item.copy(isLoading = value.isBlending, isError = value.isError)
    }
}
