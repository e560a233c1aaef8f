/*
 * State of one selectable color entry.
 */
package edititems

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.japper.model.ColorDrawData

/**
 * The fifth base argument is fixed to false, where IconItemViewState passes isPro.
 */
data class ColorItemViewState(
    override val categoryId: String,
    override val itemId: String,
    override val drawData: ColorDrawData,
    override val isSelected: Boolean
) : DownloadItem<BaseDrawData>(categoryId, itemId, drawData, isSelected, false)
