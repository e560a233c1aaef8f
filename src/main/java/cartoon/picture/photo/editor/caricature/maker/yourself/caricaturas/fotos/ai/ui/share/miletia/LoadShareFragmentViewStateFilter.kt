/*
 * Predicate that is false only for BitmapLoadResult.Loading, so filtering with it keeps every
 * finished load result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.bitmap.BitmapLoadResult

object LoadShareFragmentViewStateFilter : (BitmapLoadResult) -> Boolean {
    override fun invoke(result: BitmapLoadResult) = result !is BitmapLoadResult.Loading
}
