/*
 * Wraps one GalleryFolder for the folder list. Equality and hashing pass straight to the folder,
 * so two states are equal exactly when their folders are.
 */
package ui.folders

import folder.GalleryFolder

internal class FolderItemViewState(
	val folderItem: GalleryFolder,
) {
	override fun equals(
		other: Any?,
	): Boolean {
		if (this === other) return true
		if (other !is FolderItemViewState) return false

		if (folderItem != other.folderItem) return false

		return true
	}

	override fun hashCode(): Int = folderItem.hashCode()

	override fun toString(): String = "FoldersListItemViewState(folderItem=$folderItem)"
}
