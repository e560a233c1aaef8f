/*
 * Holds the cancel image and the preview RecyclerView of an inflated layout as non-null fields,
 * passed in that order. ViewDataBinding gets no binding component and zero observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PreviewBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView cancelImage;
    @NonNull
    public final RecyclerView previewList;

    public PreviewBinding(View view, AppCompatImageView appCompatImageView, RecyclerView recyclerView) {
        super(null, view, 0);
        this.cancelImage = appCompatImageView;
        this.previewList = recyclerView;
    }
}
