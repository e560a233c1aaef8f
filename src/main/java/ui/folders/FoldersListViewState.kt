/*
 * Immutable state for the folder list, made of a visibility flag and the items, compared by value
 * so that two equal states can be recognised.
 */
package ui.folders

internal class FoldersListViewState(
	val isShowing: Boolean,
	val items: List<FolderItemViewState>,
) {
	override fun equals(
		other: Any?,
	): Boolean {
		if (this === other) return true
		if (other !is FoldersListViewState) return false

		if (isShowing != other.isShowing) return false
		if (items != other.items) return false

		return true
	}

	override fun hashCode(): Int {
		var result = isShowing.hashCode()
		// The Boolean hash is 1231 for true and 1237 for false, and it is combined with the list's
		// element-wise hash.
		result = 31 * result + items.hashCode()
		return result
	}

	override fun toString(): String {
		return "FoldersListViewState(isShowing=$isShowing, items=$items)"
	}
}
