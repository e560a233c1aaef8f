/*
 * Typed holder for a rewarded-ad layout's close image, icon, background view, info text and title
 * text. It is registered with ViewDataBinding with no observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RewardedAdBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatTextView infoText;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameters run close image, icon, background, info, title. RewardedAdBindingImpl passes
     * slots 3, 4, 1, 5 and 2 in that order.
     */
    public RewardedAdBinding(
        View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, View view2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super(null, view, 0);
        this.closeButton = appCompatImageView;
        this.iconImage = appCompatImageView2;
        this.backgroundView = view2;
        this.infoText = appCompatTextView;
        this.titleText = appCompatTextView2;
    }
}
