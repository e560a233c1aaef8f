/*
 * Adapts a Kotlin one-argument function to RxJava's Function: apply passes the function and the
 * value to CallbackInvokerKt.invokeChecked and casts what it returns to Unit.
 */
package com.elvalia.imagenativelib.blur;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

public final class FunctionAdapter2 implements Function {
    public final Function1 function;

    public FunctionAdapter2(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return (Unit) CallbackInvokerKt.invokeChecked(this.function, "$tmp0", obj, "p0", obj);
    }
}
