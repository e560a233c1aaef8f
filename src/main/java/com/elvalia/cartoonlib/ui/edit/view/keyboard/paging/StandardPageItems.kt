/*
 * A keyboard page made of one category's draw icons, with no color items, passed straight to
 * KeyboardPagingItem.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import edititems.IconItemViewState

data class StandardPageItems(
    val categoryId: String,
    val itemList: List<IconItemViewState<BaseDrawData>>,
) : KeyboardPagingItem(categoryId, itemList)
