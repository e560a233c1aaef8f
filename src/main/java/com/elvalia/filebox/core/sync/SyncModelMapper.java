package com.elvalia.filebox.core.sync;

import if_.q_2;

import kotlin.jvm.functions.Function1;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

/**
 * Wraps a Function1 as lf.i_2; apply casts the result to q_2.
 */
public final class SyncModelMapper implements lf.i_2 {
    public final Function1 function;

    public SyncModelMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Any return type other than q_2 fails here with ClassCastException.
        return (q_2) CallbackInvokerKt.invokeChecked(function, "$tmp0", obj, "p0", obj);
    }
}
