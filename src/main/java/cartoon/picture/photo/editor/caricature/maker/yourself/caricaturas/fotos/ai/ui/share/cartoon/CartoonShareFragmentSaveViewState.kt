/*
 * Wraps an optional Resource of a bitmap save result, null by default.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon

import resource.Resource
import app.saver.BitmapSaveResult

data class CartoonShareFragmentSaveViewState(
    val saveResultResource: Resource<BitmapSaveResult>? = null
)
