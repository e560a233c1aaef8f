/*
 * Applies a folder-list state to the UI: the list view gets the whole state, and the arrow icon
 * mirrors whether the list is showing.
 */
package com.elvalia.gallerylib.ui

import android.widget.ImageView
import com.elvalia.gallerylib.R
import ui.folders.FoldersListViewState
import com.elvalia.gallerylib.ui.view.folder.FoldersListView

internal class FolderListStateObserver(
    private val foldersListView: FoldersListView,
    private val imageViewFolderArrow: ImageView
) : (FoldersListViewState) -> Unit {
    override fun invoke(it: FoldersListViewState) {
        foldersListView.setFolderItems(it)
        // The collapse icon is used while the list is showing, and the expand icon otherwise.
        imageViewFolderArrow.setImageResource(
            if (it.isShowing) R.drawable.ic_gallerylib_collapse else R.drawable.ic_gallerylib_expand
        )
    }
}
