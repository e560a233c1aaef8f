/*
 * Holds the processing screen's preview bitmap, which is null when none is set.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing

import android.graphics.Bitmap

data class ProcessingPreviewViewState(
    val previewBitmap: Bitmap?
)
