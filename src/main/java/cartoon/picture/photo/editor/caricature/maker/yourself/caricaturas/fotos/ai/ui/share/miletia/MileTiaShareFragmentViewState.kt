/*
 * Holds the preview bitmap, absent by default, and a pro flag defaulting to false.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.graphics.Bitmap

data class MileTiaShareFragmentViewState(
    val previewBitmap: Bitmap? = null,
    val isAppPro: Boolean = false
)
