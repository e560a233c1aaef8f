/*
 * Wraps the ordered list of bitmap items produced by one load.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader

data class BitmapLoadResult(
    val items: List<BitmapItem>
)
