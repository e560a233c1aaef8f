/*
 * Gives subclasses a fixed set of screen views and two nullable state slots. Subclasses implement
 * setMileTiaModel and setMileTiaState and store into the protected fields, which the getters
 * return. Nothing here binds either state to a view.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaFragmentSaveViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaResult;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaView;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main.MileTiaSelectionView;

import com.elvalia.adlib.formats.banner.AdBannerView;

/**
 * Base for the face lab screen binding. The views are fixed at construction, while mileTiaModel
 * and mileTiaState are plain mutable fields beside the abstract setters.
 */
public abstract class MileTiaBaseBinding extends ViewDataBinding {
    @NonNull
    public final AdBannerView adBanner;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppCompatImageView actionButton;
    @NonNull
    public final MileTiaView editView;
    @NonNull
    public final MileTiaSelectionView itemSelectionView;
    /**
     * Both fields stay null until a subclass setter stores a value, so getMileTiaModel and
     * getMileTiaState can return null.
     */
    protected MileTiaFragmentSaveViewState mMileTiaModel;
    protected MileTiaResult mMileTiaState;
    @NonNull
    public final SwitchCompat toggleSwitch;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final FrameLayout toolbarContainer;

    /**
     * Argument order differs from field order. The first FrameLayout becomes container and the
     * second toolbarContainer; the first image view becomes actionButton and the second
     * shareButton. Swapping them still compiles but binds the wrong views.
     */
    public MileTiaBaseBinding(View view, FrameLayout frameLayout, AdBannerView adBannerView, MileTiaView mileTiaView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, MileTiaSelectionView mileTiaSelectionView, FrameLayout frameLayout2, SwitchCompat switchCompat) {
        // No binding component and zero locally observed fields are passed, so field-change
        // tracking has nothing to watch.
        super(null, view, 0);
        this.container = frameLayout;
        this.adBanner = adBannerView;
        this.editView = mileTiaView;
        this.actionButton = appCompatImageView;
        this.shareButton = appCompatImageView2;
        this.itemSelectionView = mileTiaSelectionView;
        this.toolbarContainer = frameLayout2;
        this.toggleSwitch = switchCompat;
    }

    @Nullable
    public MileTiaFragmentSaveViewState getMileTiaModel() {
        return mMileTiaModel;
    }

    @Nullable
    public MileTiaResult getMileTiaState() {
        return mMileTiaState;
    }

    public abstract void setMileTiaModel(@Nullable MileTiaFragmentSaveViewState mileTiaFragmentSaveViewState);

    public abstract void setMileTiaState(@Nullable MileTiaResult mileTiaResult);
}
