/*
 * Holds a selected item's category id, item id and pro flag.
 */
package edititems

internal data class SelectedItemData(
    val categoryId: String,
    val itemId: String,
    val isPro: Boolean
) {
    companion object {
        val EMPTY = SelectedItemData("", "", false)
    }
}
