package com.elvalia.imagenativelib.blur;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lf.i_2;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

public final class FunctionAdapter2 implements i_2 {
    public final Function1 function;

    public FunctionAdapter2(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // obj is passed as the only argument. The cast to Unit fails if function returns any other
        // non-null value.
        return (Unit) CallbackInvokerKt.checkParamsAndInvoke(this.function, "$tmp0", obj, "p0", obj);
    }
}
