package edititems

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData

/**
 * An editor keyboard item: which category and item it is, what it draws, whether it is selected
 * and whether it needs pro.
 */
open class DownloadItem<out T : BaseDrawData>(
    open val categoryId: String,
    open val itemId: String,
    open val drawData: T,
    open val isSelected: Boolean,
    open val isPro: Boolean
) {
    /**
     * Identity of the item across categories.
     */
    val uniqueId: String
        get() = "${categoryId}_$itemId"

    /**
     * The files the item draws; an item whose key is unchanged needs no reload.
     */
    val contentKey: String
        get() = drawData.downloadPaths()?.joinToString().orEmpty()
}

/**
 * The keyboard adapter's name for its items.
 */
typealias ItemViewState<T> = DownloadItem<T>
