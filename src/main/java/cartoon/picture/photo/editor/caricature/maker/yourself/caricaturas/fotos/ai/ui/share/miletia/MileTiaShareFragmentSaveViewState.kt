/*
 * Holds an optional save result resource and the saved share paths, defaulting to no result and
 * ShareSavedPaths(null).
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import resource.Resource
import app.saver.BitmapSaveResult

data class MileTiaShareFragmentSaveViewState(
    val saveResultResource: Resource<BitmapSaveResult>? = null,
    val shareSavedPaths: ShareSavedPaths = ShareSavedPaths(null)
)
