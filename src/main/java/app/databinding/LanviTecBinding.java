package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.k_2;

public abstract class LanviTecBinding extends k_2 {

    @NonNull
    public final AppCompatImageView promoImage;

    /**
     * Single image field; LanviTecBindingImpl fills it from slot 1, imgLanviTecSS.
     */
    public LanviTecBinding(View view, AppCompatImageView promoImage) {
        super(view, 0, null);
        this.promoImage = promoImage;
    }
}
