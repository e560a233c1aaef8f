/*
 * Wraps a Kotlin Function1 as an i_2 whose apply passes its argument through
 * CallbackInvokerKt.invokeChecked and casts the returned value to q_2.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia;

import if_.q_2;

import kotlin.jvm.functions.Function1;

import lf.i_2;

public final class FunctionApplyAdapter implements i_2 {
    public final Function1 function;

    public FunctionApplyAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        Function1 function = this.function;
        return (q_2) CallbackInvokerKt.invokeChecked(function, "$tmp0", p0, "p0", p0);
    }
}
