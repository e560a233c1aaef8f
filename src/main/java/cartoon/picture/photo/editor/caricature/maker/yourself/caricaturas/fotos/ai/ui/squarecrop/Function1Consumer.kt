/*
 * Forwards each accepted value, null included, straight to the wrapped callback.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import lf.g_2

class Function1Consumer(private val callback: (Any?) -> Unit) : g_2<Any> {
    override fun accept(t: Any?):Unit=callback(t)
}
