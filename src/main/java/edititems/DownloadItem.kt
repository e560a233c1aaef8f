package edititems

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData

/**
 * An editor keyboard item: which category and item it is, what it draws, whether it is selected
 * and whether it needs pro.
 */
open class DownloadItem<T : BaseDrawData>(
    open val categoryId: String,
    open val itemId: String,
    open val drawData: T,
    open val isSelected: Boolean,
    open val isPro: Boolean
)

/**
 * The keyboard adapter's name for its items.
 */
typealias ItemViewState<T> = DownloadItem<T>
