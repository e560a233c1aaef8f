/*
 * Wraps a Kotlin function as a LiveData Observer that passes each new value to that function.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter<T>(
    val function: (data: T) -> Unit
) : Observer<T>,
    FunctionAdapter {

    override fun onChanged(data: T) {
        function(data)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers are equal when they wrap the same function, so a new wrapper around an already
     * registered function matches the existing one in equality-based lookups; hashCode delegates
     * to the function to stay consistent with this.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate

    override fun hashCode() =
        function.hashCode()
}
