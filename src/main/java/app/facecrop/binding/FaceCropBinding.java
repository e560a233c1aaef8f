/*
 * Data-binding holder for the face crop screen. It keeps final references to the title, subtitle
 * and status text, the crop and preview images, the container and the face crop view. It also has
 * two view-state slots, which concrete subclasses fill through the abstract setters.
 */
package app.facecrop.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.cropstate.BitmapCropViewState;
import app.cropstate.FaceCropFragmentViewState;

import com.elvalia.facecroplib.facecropview.FaceCropView;

public abstract class FaceCropBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView cropImage;

    @NonNull
    public final FaceCropView faceCropView;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView previewImage;

    /**
     * The constructor does not assign this field, so it stays null until something sets it.
     */
    public BitmapCropViewState secondaryData;

    @NonNull
    public final TextView statusText;

    public FaceCropFragmentViewState primaryData;

    public abstract void setBitmapCropViewState(BitmapCropViewState bitmapCropViewState);

    public abstract void setFaceCropViewState(FaceCropFragmentViewState viewState);

    public FaceCropBinding(View view, AppCompatTextView titleText, AppCompatTextView subtitleText, FaceCropView faceCropView, FrameLayout container, AppCompatImageView cropImage, AppCompatImageView previewImage, TextView statusText) {
        // Passes no binding component, the root view, and zero as the count of observed local
        // fields to ViewDataBinding.
        super(null, view, 0);
        // Assigns the views as given; the NonNull annotations add no runtime check here.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.faceCropView = faceCropView;
        this.container = container;
        this.cropImage = cropImage;
        this.previewImage = previewImage;
        this.statusText = statusText;
    }
}
