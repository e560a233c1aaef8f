/*
 * Holds one category's color items as a keyboard paging page entry.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import edititems.ColorItemViewState

data class ColorPageItems(
    val categoryId: String,
    val itemList: List<ColorItemViewState>
) : KeyboardPagingItem(categoryId, itemList)
