/*
 * Exposes two LinearLayout fields, selectPhotoLayout and takePhotoLayout, from one inflated view.
 * The constructor takes them in that order and registers no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoSourceBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout selectPhotoLayout;
    @NonNull
    public final LinearLayout takePhotoLayout;

    public PhotoSourceBinding(View view, LinearLayout selectPhotoLayout, LinearLayout takePhotoLayout) {
        super(null, view, 0);
        this.selectPhotoLayout = selectPhotoLayout;
        this.takePhotoLayout = takePhotoLayout;
    }
}
