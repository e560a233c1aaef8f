/*
 * Wraps a Kotlin function as an RxJava Consumer, casting it to a one-argument function and calling
 * it with every value.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import io.reactivex.functions.Consumer

class SelectableConsumer(
    val id: Int,
    val handler: Function1<*, *>,
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // Both branches invoke the handler alike, so id does not change the call.
        when (id) {
            0 -> {
                (handler as Function1<Any?, Any?>).invoke(value)
            }
            else -> {
                (handler as Function1<Any?, Any?>).invoke(value)
            }
        }
    }
}
