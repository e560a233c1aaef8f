/*
 * Exposes one final field, the title text view, taken from the constructor's third argument; the
 * image and recycler arguments come first.
 */
package app.databinding2;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemTitleBinding {
    @NonNull
    public final AppCompatTextView textViewTitle;

    public ItemTitleBinding(@NonNull AppCompatImageView imageView, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView title) {
        this.textViewTitle = title;
    }
}
