/*
 * A keyboard page holding a category's draw icons plus color items; only the id and draw icons
 * reach KeyboardPagingItem.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import com.elvalia.cartoonlib.ui.edit.japper.model.BeforeAfterDrawData
import edititems.ColorItemViewState
import edititems.IconItemViewState

data class SplitPageItems(
    val categoryId: String,
    val drawItems: List<IconItemViewState<BeforeAfterDrawData>>,
    val colorItems: List<ColorItemViewState>
) : KeyboardPagingItem(categoryId, drawItems)
