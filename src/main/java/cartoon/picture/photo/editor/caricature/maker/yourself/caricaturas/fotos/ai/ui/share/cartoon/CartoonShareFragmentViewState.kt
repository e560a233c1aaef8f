/*
 * Holds an optional preview bitmap and a pro flag, defaulting to none and false.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import android.graphics.Bitmap

data class CartoonShareFragmentViewState(
    val previewBitmap: Bitmap? = null,
    val isAppPro: Boolean = false
)
