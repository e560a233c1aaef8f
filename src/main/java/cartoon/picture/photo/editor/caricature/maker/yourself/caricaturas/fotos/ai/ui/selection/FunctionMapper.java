/*
 * Adapts a Kotlin Function1 to lf.i_2: apply hands the function and the input, passed twice under
 * the labels "$tmp0" and "p0", to CallbackInvokerKt.invoke and casts what comes back.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;

import com.elvalia.filebox.core.j_2;

import if_.q_2;

import kotlin.jvm.functions.Function1;

// Applies the wrapped function; the kind selects the expected result type.
public final class FunctionMapper implements lf.i_2 {
    public final int kind;
    public final Function1 function;

    public FunctionMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0:
                return (q_2) CallbackInvokerKt.invoke(function, "$tmp0", value, "p0", value);
            // Every kind other than 0, negative ones included, takes this branch and casts to j_2.
            default:
                return (j_2) CallbackInvokerKt.invoke(function, "$tmp0", value, "p0", value);
        }
    }
}
