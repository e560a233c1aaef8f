/*
 * Typed view holder for an install layout's app icon, cancel image, content list and install
 * button. It is registered with ViewDataBinding with no binding component and zero observed
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AppInstallBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView appIconImage;
    @NonNull
    public final AppCompatImageView cancelImage;
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final AppCompatButton installButton;

    /**
     * Arguments are ordered button, icon, cancel image, list. AppInstallBindingImpl passes slots
     * 5, 2, 1 and 12 in that order.
     */
    public AppInstallBinding(View view, AppCompatButton appCompatButton, ShapeableImageView shapeableImageView, AppCompatImageView appCompatImageView, RecyclerView recyclerView) {
        super(null, view, 0);
        this.installButton = appCompatButton;
        this.appIconImage = shapeableImageView;
        this.cancelImage = appCompatImageView;
        this.contentList = recyclerView;
    }
}
