/*
 * Holds one immutable empty flag for the cartoon share screen; two instances are equal, and share
 * a hash code, exactly when their flags match.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon;

import org.jetbrains.annotations.NotNull;

public final class CartoonShareProViewState {
    public final boolean empty;

    public CartoonShareProViewState(boolean empty) {
        this.empty = empty;
    }

    /**
     * Defaults empty to false, so new CartoonShareProViewState() equals new
     * CartoonShareProViewState(false).
     */
    public CartoonShareProViewState() {
        this(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CartoonShareProViewState)) return false;

        var CartoonShareFragmentProViewState = (CartoonShareProViewState) o;
        return empty == CartoonShareFragmentProViewState.empty;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(empty);
    }

    @NotNull
    @Override
    public String toString() {
        // Yields, for example, CartoonShareFragmentProViewState(empty=false) for the default
        // instance.
        return "CartoonShareFragmentProViewState(empty=" + empty + ')';
    }
}
