/*
 * Adapts a function object to ResultConsumer by casting it to a one-argument function and invoking
 * it with each accepted value.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import consumer.ResultConsumer

class Function1Acceptor(val function: Any) : ResultConsumer {
    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as Function1<Any?, Any?>).invoke(t)
    }
}
