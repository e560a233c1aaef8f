/*
 * Binding base with a single image view field, handed to ViewDataBinding with no binding component
 * and no observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class LanviTecBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView promoImage;

    /**
     * Single image field; LanviTecBindingImpl fills it from slot 1, imgLanviTecSS.
     */
    public LanviTecBinding(View view, AppCompatImageView promoImage) {
        super(null, view, 0);
        this.promoImage = promoImage;
    }
}
