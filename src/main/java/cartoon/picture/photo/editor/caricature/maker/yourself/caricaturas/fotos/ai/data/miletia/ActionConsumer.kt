/*
 * Adapts a lambda to ResultConsumer: accept passes its argument to action in both kind branches
 * and drops the result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import functions.ResultConsumer

class ActionConsumer(private val kind: Int, private val action: (Any?) -> Any?) : ResultConsumer<Any?> {
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> action(p0)
            else -> action(p0)
        }
    }
}
