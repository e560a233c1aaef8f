package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeLanviTecBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView promoImage;

    /**
     * Same layout ids as LanviTecBinding, but the image must be a ShapeableImageView.
     */
    public ShapeLanviTecBinding(View view, ShapeableImageView promoImage) {
        super(null, view, 0);
        this.promoImage = promoImage;
    }
}
