/*
 * Mirrors StyleSelectedConsumer, but accept forwards each value and the stored function to
 * ArtisanEditViewModel$onStyleSelected$2.acceptError instead.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan;

import kotlin.jvm.functions.Function1;

import lf.g_2;

public final class StyleSelectionErrorConsumer implements g_2 {
    public final Function1 function;

    public StyleSelectionErrorConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object p0) {
        ArtisanEditViewModel$onStyleSelected$2.acceptError(p0, this.function);
    }
}
