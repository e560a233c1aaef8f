/*
 * Holds a source bitmap plus an optional processed bitmap, initially null.
 */
package cartoon.bitmap

import android.graphics.Bitmap

class CartoonImage(val cartoonBitmap: Bitmap) {
    var processedBitmap: Bitmap? = null
}
