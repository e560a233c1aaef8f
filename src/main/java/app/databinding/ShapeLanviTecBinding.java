package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.k_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeLanviTecBinding extends k_2 {

    @NonNull
    public final ShapeableImageView promoImage;

    /**
     * Same layout ids as LanviTecBinding, but the image must be a ShapeableImageView.
     */
    public ShapeLanviTecBinding(View view, ShapeableImageView promoImage) {
        super(view, 0, null);
        this.promoImage = promoImage;
    }
}
