package com.elvalia.facecroplib;

import results.FunctionResult;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

import kotlin.jvm.functions.Function1;

import functions.MappingFunction;

/**
 * Adapts a Kotlin Function1 to MappingFunction.
 */
public final class Function1Wrapper implements MappingFunction {
    public final Function1 function;

    public Function1Wrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object tmp0) {
        // A non-null result that is not a FunctionResult throws ClassCastException here. A null
        // result passes through.
        return (FunctionResult) CallbackInvokerKt.invokeChecked(this.function, "$tmp0", tmp0, "p0", tmp0);
    }
}
