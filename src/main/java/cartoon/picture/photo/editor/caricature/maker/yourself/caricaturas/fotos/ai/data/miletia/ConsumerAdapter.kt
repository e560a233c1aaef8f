/*
 * Wraps a lambda as a ResultConsumer; whatever kind holds, accept forwards the argument to
 * consumer and ignores its return value.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import functions.ResultConsumer

class ConsumerAdapter(private val kind: Int, private val consumer: (Any?) -> Any?) : ResultConsumer<Any?> {
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> consumer(p0)
            else -> consumer(p0)
        }
    }
}
