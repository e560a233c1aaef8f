/*
 * Pairs an identifier with a decoded bitmap, which may be null.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader

import android.graphics.Bitmap

data class BitmapItem(
    val identifier: String,
    val bitmap: Bitmap?
)
