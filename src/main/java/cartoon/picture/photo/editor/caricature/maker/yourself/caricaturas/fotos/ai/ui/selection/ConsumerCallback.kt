/*
 * Wraps one function so it serves both as a ResultConsumer and as an activity-result callback that
 * receives a map of String to Boolean.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection

import androidx.activity.result.ActivityResultCallback

class ConsumerCallback<T>(val kind: Int, val function: (T) -> Unit) :
    functions.ResultConsumer<T>, ActivityResultCallback<Map<String, Boolean?>> {

    override fun accept(t: T) {
        when (kind) {
            0 -> function(t)

            else -> function(t)
        }
    }

    override fun onActivityResult(result: Map<String, Boolean?>?) {
        // The map is cast to T without a runtime check, and a null result makes the !! throw.
        @Suppress("UNCHECKED_CAST") (function).invoke(result!! as T)
    }
}
