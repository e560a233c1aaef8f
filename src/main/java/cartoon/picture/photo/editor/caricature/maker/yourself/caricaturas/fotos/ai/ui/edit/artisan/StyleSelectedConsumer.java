/*
 * Adapts a Kotlin Function1 to the g_2 consumer interface: accept forwards each value, together
 * with the function, to ArtisanEditViewModel$onStyleSelected$2.acceptSuccess.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan;

import kotlin.jvm.functions.Function1;

import lf.g_2;

public final class StyleSelectedConsumer implements g_2 {
    public final Function1 function;

    public StyleSelectedConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object p0) {
        ArtisanEditViewModel$onStyleSelected$2.acceptSuccess(p0, this.function);
    }
}
