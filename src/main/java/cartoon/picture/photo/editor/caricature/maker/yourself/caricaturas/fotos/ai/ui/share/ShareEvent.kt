/*
 * Carries the result of a share or save for the UI: an optional item, an error text resource that
 * defaults to the unknown-error string, and an optional wrapped save result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import resource.Resource
import app.saver.BitmapSaveResult

data class ShareEvent(
    val shareItem: ShareItem? = null,
    val shareErrorTextRes: Int = R.string.unknown_error,
    val bitmapSaveResultResource: Resource<BitmapSaveResult>? = null,
)
