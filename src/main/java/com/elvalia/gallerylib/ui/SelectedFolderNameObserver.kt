/*
 * Shows the selected folder's name by copying folderItem.name into the text view on each update.
 */
package com.elvalia.gallerylib.ui

import android.widget.TextView
import ui.folders.FolderItemViewState

internal class SelectedFolderNameObserver(
    private val selectedFolderName: TextView
) : (FolderItemViewState) -> Unit {
    override fun invoke(it: FolderItemViewState) {
        selectedFolderName.text = it.folderItem.name
    }
}
