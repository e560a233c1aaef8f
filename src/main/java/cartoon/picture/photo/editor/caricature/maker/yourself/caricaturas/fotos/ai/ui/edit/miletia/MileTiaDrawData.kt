/*
 * Holds the bitmap MileTiaView fits and draws; a null bitmap leaves the image layout unchanged.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.graphics.Bitmap

data class MileTiaDrawData(
    val bitmap: Bitmap?
)
