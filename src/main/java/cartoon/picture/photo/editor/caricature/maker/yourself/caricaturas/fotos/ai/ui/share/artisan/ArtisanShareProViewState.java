/*
 * Holds one immutable empty flag for the artisan share screen, with value equality and a readable
 * string form.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan;

import org.jetbrains.annotations.NotNull;

public final class ArtisanShareProViewState {
    public final boolean empty;

    public ArtisanShareProViewState(boolean isEmpty) {
        this.empty = isEmpty;
    }

    /**
     * The no-argument form defaults empty to false.
     */
    public ArtisanShareProViewState() {
        this(false);
    }

    /**
     * Reads state.empty, so a null state throws NullPointerException; the result equals the input
     * but is a separate object.
     */
    public static ArtisanShareProViewState copy(ArtisanShareProViewState state) {
        return new ArtisanShareProViewState(state.empty);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArtisanShareProViewState)) {
            return false;
        }
        ArtisanShareProViewState artisanFragmentProViewState =
                (ArtisanShareProViewState)o;
        // Equality depends only on empty, which matches hashCode.
        return empty == artisanFragmentProViewState.empty;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(empty);
    }

    @NotNull
    @Override
    public String toString() {
        return "ArtisanShareFragmentProViewState(empty=" + empty + ')';
    }
}
