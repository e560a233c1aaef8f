/*
 * Abstract data binding base for a selection screen, holding two frame layouts, a header binding
 * and an image view. It also has a public selectionState field that subclasses fill through
 * setSelectionState.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionProViewState;

public abstract class SelectionBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final HeaderBinding header;
    @NonNull
    public final AppCompatImageView imageView;
    public MediaSelectionProViewState selectionState;

    /**
     * Argument order differs from field order: the first FrameLayout becomes container, the image
     * view comes second, and the second FrameLayout becomes contentContainer.
     */
    public SelectionBaseBinding(View view, FrameLayout frameLayout, AppCompatImageView appCompatImageView, FrameLayout frameLayout2, HeaderBinding headerBinding) {
        super(view, 0, null);
        this.container = frameLayout;
        this.imageView = appCompatImageView;
        this.contentContainer = frameLayout2;
        this.header = headerBinding;
    }

    public abstract void setSelectionState(@Nullable MediaSelectionProViewState mediaSelectionProViewState);
}
