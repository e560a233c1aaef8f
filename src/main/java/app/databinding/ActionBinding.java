/*
 * Holds typed references to a button, an icon image and a label text from one inflated layout,
 * with no observed fields. Constructor arguments come in the order button, text, image, so callers
 * must follow that order rather than the field order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatTextView labelText;

    public ActionBinding(View view, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView, AppCompatImageView iconImage) {
        super(null, view, 0);
        this.actionButton = appCompatButton;
        this.labelText = appCompatTextView;
        this.iconImage = iconImage;
    }
}
