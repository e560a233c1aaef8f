package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.repository;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.CallbackInvokerKt;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.MagicResult;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Function;

/**
 * Same shape as the miletia adapter, but apply casts the function's result to MagicResult; a
 * non-null result of another type throws ClassCastException.
 */
public final class ModelFunctionAdapter implements Function {
    public final Function1 function;

    public ModelFunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        Function1 function = this.function;
        return (MagicResult) CallbackInvokerKt.invokeChecked(function, "$tmp0", p0, "p0", p0);
    }
}
