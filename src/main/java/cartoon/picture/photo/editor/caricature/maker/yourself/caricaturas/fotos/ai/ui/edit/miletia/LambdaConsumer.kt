/*
 * Wraps a Kotlin lambda as an RxJava Consumer, and accept casts it to a one-argument function and
 * calls it with each value.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Lambda

class LambdaConsumer(
    val handler: Lambda<*>,
    val id: Int,
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // Both branches cast and invoke the handler the same way, so id does not change what
        // accept does.
        when (id) {
            0 -> {
                val function = handler as Function1<Any?, Any?>
                function.invoke(value)
            }
            else -> {
                val function = handler as Function1<Any?, Any?>
                function.invoke(value)
            }
        }
    }
}
