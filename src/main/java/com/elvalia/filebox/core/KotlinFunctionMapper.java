/*
 * Adapts a Kotlin Function1 to the lf.i_2 interface by passing each input to the function through
 * CallbackInvokerKt.invokeChecked and returning the cast result.
 */
package com.elvalia.filebox.core;

import kotlin.jvm.functions.Function1;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

public final class KotlinFunctionMapper implements lf.i_2 {
    public final Function1 function;

    public KotlinFunctionMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast to pg.b_2 throws ClassCastException if the function returns any other type.
        return (pg.b_2) CallbackInvokerKt.invokeChecked(function, "$tmp0", obj, "p0", obj);
    }
}
