package com.elvalia.filebox.recorder.client;

import kotlin.jvm.functions.Function1;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

/**
 * Wraps a Function1 as an Rx Function; apply casts the result to RecordEntity.
 */
public final class ClientEntryMapper implements io.reactivex.functions.Function {
    public final Function1 function;

    public ClientEntryMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Any return type other than RecordEntity fails here with ClassCastException.
        return (RecordEntity) CallbackInvokerKt.invokeChecked(function, "$tmp0", obj, "p0", obj);
    }
}
