/*
 * Holds the rate dialog's views as final fields and the one state variable. Subclasses build it
 * through the protected constructor and implement setState, while getState returns whatever that
 * setter stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.rate.noreward.RateStarViewState;

/**
 * Base of the dialogslib_rate binding: the rate button, the emoji, five stars, the info text, the
 * close, later, no-thanks and submit buttons, and the state variable.
 */
public abstract class RateBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnRate;
    @NonNull
    public final AppCompatImageView imgEmoji;
    @NonNull
    public final AppCompatImageView imgStar1;
    @NonNull
    public final AppCompatImageView imgStar2;
    @NonNull
    public final AppCompatImageView imgStar3;
    @NonNull
    public final AppCompatImageView imgStar4;
    @NonNull
    public final AppCompatImageView imgStar5;
    @NonNull
    public final AppCompatTextView tvInfo;
    /**
     * The close control is an image view, while later and no-thanks are text views.
     */
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatTextView laterButton;
    @NonNull
    public final AppCompatTextView noThanksButton;
    @NonNull
    public final AppCompatButton submitButton;

    /**
     * Null until a subclass's setState stores a value.
     */
    @Nullable
    protected RateStarViewState state;

    /**
     * The arguments map to fields by position. Several share a type (the star and emoji image
     * views, the text views, the two buttons), so a swapped argument still compiles but binds the
     * wrong view.
     */
    protected RateBinding(View view, AppCompatButton btnRate, AppCompatImageView imgEmoji, AppCompatImageView imgStar1,
                          AppCompatImageView imgStar2, AppCompatImageView imgStar3, AppCompatImageView imgStar4,
                          AppCompatImageView imgStar5, AppCompatTextView tvInfo, AppCompatImageView closeButton,
                          AppCompatTextView laterButton, AppCompatTextView noThanksButton, AppCompatButton submitButton) {
        // The null argument means no binding component, and 0 means no observed fields.
        super(null, view, 0);
        this.btnRate = btnRate;
        this.imgEmoji = imgEmoji;
        // The five stars are kept as separate fields, imgStar1 through imgStar5, not as a list.
        this.imgStar1 = imgStar1;
        this.imgStar2 = imgStar2;
        this.imgStar3 = imgStar3;
        this.imgStar4 = imgStar4;
        this.imgStar5 = imgStar5;
        this.tvInfo = tvInfo;
        this.closeButton = closeButton;
        this.laterButton = laterButton;
        this.noThanksButton = noThanksButton;
        this.submitButton = submitButton;
    }

    /**
     * Returns null until setState has been called.
     */
    @Nullable
    public RateStarViewState getState() {
        return state;
    }

    /**
     * Each subclass decides how a new state reaches the views.
     */
    public abstract void setState(@Nullable RateStarViewState state);
}
