/*
 * Passes each accepted value straight to the wrapped function; every kind value makes the same
 * call.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

class KindedConsumer<T>(val kind: Int, val function: (T) -> Unit) :
    functions.ResultConsumer<T> {
    override fun accept(t: T) {
        when (this.kind) {
            0 -> {
                function(t)
            }

            else -> {
                function(t)
            }
        }
    }
}
