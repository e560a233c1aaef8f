/*
 * Predicate that rejects a Resource while isLoading() is true, so only finished save outcomes
 * pass.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import resource.Resource
import app.saver.BitmapSaveResult

object ShareFilter : (Resource<BitmapSaveResult>) -> Boolean {
    override fun invoke(resource: Resource<BitmapSaveResult>) = resource.isLoading().not()
}
