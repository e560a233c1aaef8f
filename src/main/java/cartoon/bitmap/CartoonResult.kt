/*
 * Sealed result type; its Success case wraps the resulting bitmap.
 */
package cartoon.bitmap

import android.graphics.Bitmap

sealed class CartoonResult {

    data class Success(val resultBitmap: Bitmap) : CartoonResult()

}
