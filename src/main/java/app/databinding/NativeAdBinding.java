/*
 * Typed view holder for a native ad layout: the root, primary and secondary buttons (held as text
 * views), the ad container, the title, the subtitle and an indicator view. All are non-null, and
 * no fields are observed.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final AppCompatTextView primaryButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView secondaryButton;
    @NonNull
    public final AppCompatTextView subTitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final View indicatorView;

    /**
     * Argument order differs from field order: root, primary, secondary, container, subtitle,
     * title, indicator. NativeAdBindingImpl passes slots 0, 4, 5, 7, 3, 2 and 1 to match.
     */
    public NativeAdBinding(View view, ConstraintLayout rootLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, LinearLayout adContainer, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, View view2) {
        super(null, view, 0);
        this.rootLayout = rootLayout;
        this.primaryButton = appCompatTextView;
        this.secondaryButton = appCompatTextView2;
        this.adContainer = adContainer;
        this.subTitleText = appCompatTextView3;
        this.titleText = appCompatTextView4;
        this.indicatorView = view2;
    }
}
