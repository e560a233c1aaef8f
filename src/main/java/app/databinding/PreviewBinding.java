package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PreviewBinding extends k_2 {

    @NonNull
    public final AppCompatImageView cancelImage;
    @NonNull
    public final RecyclerView previewList;

    /**
     * Cancel image first, then the list; PreviewBindingImpl passes slots 1 and 2 in that order.
     */
    public PreviewBinding(View view, AppCompatImageView appCompatImageView, RecyclerView recyclerView) {
        super(view, 0, null);
        this.cancelImage = appCompatImageView;
        this.previewList = recyclerView;
    }
}
