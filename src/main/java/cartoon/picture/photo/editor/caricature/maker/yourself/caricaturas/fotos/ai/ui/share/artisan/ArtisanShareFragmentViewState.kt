/*
 * Share-screen state: no preview bitmap and non-premium by default.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import android.graphics.Bitmap

data class ArtisanShareFragmentViewState(
    val previewBitmap: Bitmap? = null,
    val isAppPro: Boolean = false,
)
