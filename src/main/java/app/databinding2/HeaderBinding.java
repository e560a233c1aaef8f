/*
 * Wraps a view together with its layoutBecomePro child, which it finds through ComponentUtils.
 * bind is the only way to build one, and it throws if the child is absent.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;

public final class HeaderBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View layoutBecomePro;

    private HeaderBinding(@NonNull View rootView, @NonNull View layoutBecomePro) {
        this.rootView = rootView;
        this.layoutBecomePro = layoutBecomePro;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View view) {
        // The layoutBecomePro lookup is the only check made. The root view itself is taken as
        // given.
        View layoutBecomePro = ComponentUtils.findChildViewById(R.id.layoutBecomePro, view);
        if (layoutBecomePro == null) {
            // The message names the missing id's resource name.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.layoutBecomePro));
        }
        return new HeaderBinding(view, layoutBecomePro);
    }
}
