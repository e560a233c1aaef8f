/*
 * Wraps a Context in a single read-only property for passing around.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.content.Context

class AppContextHolder(
    val context: Context,
)
