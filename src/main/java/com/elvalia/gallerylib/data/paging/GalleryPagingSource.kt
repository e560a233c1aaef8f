/*
 * Feeds Paging with gallery pages: each load asks GalleryController for one page and turns the
 * items, or any exception, into a LoadResult.
 */
package com.elvalia.gallerylib.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaItemsRequest
import media.GalleryMediaItem

/**
 * Pages of one folder (all folders when folderPath is null), keyed by zero-based page number.
 */
class GalleryPagingSource(
    private val galleryController: GalleryController,
    private val folderPath: String?,
    private val pageSize: Int
) : PagingSource<Int, GalleryMediaItem>() {

    /**
     * A page shorter than pageSize ends the list. With pageSize 30, 30 items give nextKey page + 1
     * and 12 items give null. A full final page therefore costs one more, empty load.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryMediaItem> {
        val page = params.key ?: 0
        return try {
            val items = galleryController.getMediaItems(MediaItemsRequest(page, pageSize, folderPath))
            LoadResult.Page(
                data = items,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (items.size < pageSize) null else page + 1
            )
        } catch (e: Exception) {
            // Errors are returned rather than thrown, so Paging can report them and retry.
            LoadResult.Error(e)
        }
    }

    /**
     * Refresh restarts at the page holding the anchor: its prevKey plus one, or its nextKey minus
     * one for page 0. There is no key when no anchor exists.
     */
    override fun getRefreshKey(state: PagingState<Int, GalleryMediaItem>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) ?: state.closestPageToPosition(it)?.nextKey?.minus(1) }
}
