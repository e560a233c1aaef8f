package com.elvalia.filebox.core.sync;

import io.reactivex.ObservableSource;

import kotlin.jvm.functions.Function1;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

/**
 * Wraps a Function1 as an Rx Function; apply casts the result to ObservableSource.
 */
public final class SyncModelMapper implements io.reactivex.functions.Function {
    public final Function1 function;

    public SyncModelMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Any return type other than ObservableSource fails here with ClassCastException.
        return (ObservableSource) CallbackInvokerKt.invokeChecked(function, "$tmp0", obj, "p0", obj);
    }
}
