package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cartoonlib.ui.util.HeightSquareLayout;

/**
 * Binding of cartoonlib_layout_faces_item, built by FaceItemAdapter from the inflated views: the
 * square root (rootFaceItem) and its face image.
 */
public final class FaceItemBinding implements ViewBinding {
    @NonNull
    private final HeightSquareLayout rootView;
    @NonNull
    public final AppCompatImageView imgFace;
    @NonNull
    public final HeightSquareLayout rootFaceItem;

    public FaceItemBinding(@NonNull HeightSquareLayout rootView, @NonNull AppCompatImageView imgFace,
            @NonNull HeightSquareLayout rootFaceItem) {
        this.rootView = rootView;
        this.imgFace = imgFace;
        this.rootFaceItem = rootFaceItem;
    }

    @Override
    @NonNull
    public HeightSquareLayout getRoot() {
        return rootView;
    }
}
