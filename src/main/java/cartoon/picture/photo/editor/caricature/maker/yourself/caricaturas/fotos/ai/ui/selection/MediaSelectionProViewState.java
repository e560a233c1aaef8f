/*
 * Immutable view state holding one flag, openFromEdit, which the no-argument constructor sets to
 * false; equals, hashCode and toString all depend on that flag alone, so two instances with the
 * same flag are interchangeable.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection;

import org.jetbrains.annotations.NotNull;

public final class MediaSelectionProViewState {
    public final boolean openFromEdit;

    public MediaSelectionProViewState() {
        this(false);
    }

    public MediaSelectionProViewState(boolean openFromEdit) {
        this.openFromEdit = openFromEdit;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MediaSelectionProViewState)) {
            return false;
        } else {
            MediaSelectionProViewState state = (MediaSelectionProViewState)other;
            return this.openFromEdit == state.openFromEdit;
        }
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: equal flags give equal hashes, 1231 for true and 1237 for false.
        return Boolean.hashCode(this.openFromEdit);
    }

    @Override
    @NotNull
    public final String toString() {
        return "MediaSelectionProViewState(openFromEdit=" + this.openFromEdit + ")";
    }
}
