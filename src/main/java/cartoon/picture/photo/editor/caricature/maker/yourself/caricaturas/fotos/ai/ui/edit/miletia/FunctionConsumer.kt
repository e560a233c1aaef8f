/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer by casting it and passing each value
 * through.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import io.reactivex.functions.Consumer

class FunctionConsumer(
    val handler: Function1<*, *>,
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (handler as Function1<Any?, Any?>).invoke(value)
    }
}
