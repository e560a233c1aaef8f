/*
 * State of one icon entry, with pro, selection, loading and error flags and the icon URL to load.
 */
package edititems

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData

data class IconItemViewState<T : BaseDrawData>(
    override val categoryId: String,
    override val itemId: String,
    override val drawData: T,
    override val isPro: Boolean,
    override val isSelected: Boolean,
    val isLoading: Boolean,
    val isError: Boolean,
    val iconUrl: String
) : DownloadItem<T>(categoryId, itemId, drawData, isSelected, isPro) {

    /**
     * Builds a fresh entry that is unselected, not loading and without error, casting the given
     * drawData to T.
     */
    constructor(
        categoryId: String,
        itemId: String,
        drawData: BaseDrawData,
        isPro: Boolean,
        iconUrl: String
    ) : this(
        categoryId = categoryId,
        itemId = itemId,
        drawData = drawData as T,
        isPro = isPro,
        isSelected = false,
        isLoading = false,
        isError = false,
        iconUrl = iconUrl
    )
}
