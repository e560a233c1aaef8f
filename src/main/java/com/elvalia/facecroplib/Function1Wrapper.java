package com.elvalia.facecroplib;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to Rx's Function.
 */
public final class Function1Wrapper implements Function {
    public final Function1 function;

    public Function1Wrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object tmp0) {
        // A non-null result that is not a SingleSource throws ClassCastException here. A null
        // result passes through.
        return (SingleSource) CallbackInvokerKt.invokeChecked(this.function, "$tmp0", tmp0, "p0", tmp0);
    }
}
