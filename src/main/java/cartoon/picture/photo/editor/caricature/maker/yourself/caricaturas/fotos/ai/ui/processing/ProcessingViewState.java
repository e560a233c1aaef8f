/*
 * Immutable view state whose only field, empty, is always false because the sole constructor sets
 * it so; equality, hash and string form all come from that field.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing;

import org.jetbrains.annotations.NotNull;

public final class ProcessingViewState {
    public final boolean empty;

    public ProcessingViewState() {
        this.empty = false;
    }

    @Override
    public final boolean equals(Object other) {
        // Beyond this shortcut, any two instances compare equal, since both hold false.
        if (this == other) {
            return true;
        } else if (!(other instanceof ProcessingViewState)) {
            return false;
        } else {
            ProcessingViewState state = (ProcessingViewState)other;
            return this.empty == state.empty;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.empty);
    }

    @Override
    @NotNull
    public final String toString() {
        return "ProcessingViewState(empty=" + this.empty + ")";
    }
}
