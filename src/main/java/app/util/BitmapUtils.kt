/*
 * Runs the block only on a non-null, unrecycled bitmap, passing it as both receiver and argument.
 */
package app.util

import android.graphics.Bitmap

fun Bitmap?.runIfNotRecycled(block: Bitmap.(Bitmap) -> Unit) {
    if (this != null && !this.isRecycled) {
        this.block(this)
    }
}
