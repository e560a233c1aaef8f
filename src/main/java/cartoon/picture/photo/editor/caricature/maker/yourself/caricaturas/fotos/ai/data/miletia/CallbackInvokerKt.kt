@file:JvmName("CallbackInvokerKt")

package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia

import kotlin.jvm.internal.Intrinsics

/** Checks [function] and [value] for null under the given names, then applies [function] to [argument]. */
fun invokeChecked(
    function: ((Any?) -> Any?)?,
    functionName: String,
    value: Any?,
    valueName: String,
    argument: Any?
): Any? {
    // A null function or value fails here, naming functionName or valueName. Callers pass the same
    // p0 as value and argument, so null input is rejected.
    Intrinsics.checkNotNullParameter(function, functionName)
    Intrinsics.checkNotNullParameter(value, valueName)
    return function!!.invoke(argument)
}
