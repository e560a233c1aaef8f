/*
 * Holds the MileTia share screen's views under role names and two nullable state variables. The
 * view parameters match ShareBaseBinding, but the second variable is a MileTia save state.
 * Subclasses implement both setters, and the getters return whatever those setters stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.RoundedTopImageView;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareProViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragmentSaveViewState;

/**
 * Base for the MileTia share screen binding (fragment_share_miletia). The constructor takes the
 * views in the generated order (by view id name); artisanModel and mileTiaModel are the layout's
 * variables.
 */
public abstract class ShareBindingBase extends ViewDataBinding {
    /** The remove-watermark row (id networkContainer). */
    @NonNull
    public final LinearLayout shareMoreButton;
    /** id imageViewBack */
    @NonNull
    public final AppCompatImageView shareClose;
    /** id imageViewHome */
    @NonNull
    public final AppCompatImageView shareSaveButton;
    /** id layoutShareFacebook */
    @NonNull
    public final LinearLayout shareHomeButton;
    /** id layoutShareInstagram */
    @NonNull
    public final LinearLayout shareTarget1Purchased;
    /** id layoutShareOthers */
    @NonNull
    public final LinearLayout shareTarget2;
    /** id layoutShareWhatsApp */
    @NonNull
    public final FrameLayout shareTarget3Whatsapp;
    /**
     * This is the only view field whose name matches its constructor parameter.
     */
    @NonNull
    public final LinearLayout nativeAdContainerFront;
    /** The included pro holder (id proHolder). */
    @NonNull
    public final ProHolderBinding shareSubmitButton;
    /**
     * The image view at the top of the share screen.
     */
    @NonNull
    public final RoundedTopImageView roundedCenteredImageView;

    /**
     * Same type as ShareBaseBinding's shareState. It stays null until setArtisanModel runs.
     */
    @Nullable
    protected ArtisanShareProViewState artisanModel;
    /**
     * Null until setMileTiaModel stores a value.
     */
    @Nullable
    protected MileTiaShareFragmentSaveViewState mileTiaModel;

    /**
     * Parameters map to fields by position. Several share a type, so an argument swapped between
     * two LinearLayouts or two image views compiles but binds the wrong view.
     */
    protected ShareBindingBase(View view, LinearLayout networkContainer, AppCompatImageView imageViewBack,
                               AppCompatImageView imageViewHome, LinearLayout layoutShareFacebook,
                               LinearLayout layoutShareInstagram, LinearLayout layoutShareOthers,
                               FrameLayout layoutShareWhatsApp, LinearLayout nativeAdContainerFront,
                               ProHolderBinding proHolder, RoundedTopImageView roundedCenteredImageView) {
        // The null argument means no binding component, and 0 means this base observes no fields.
        super(null, view, 0);
        // shareMoreButton holds networkContainer. Field names follow roles, not the view ids.
        this.shareMoreButton = networkContainer;
        this.shareClose = imageViewBack;
        this.shareSaveButton = imageViewHome;
        this.shareHomeButton = layoutShareFacebook;
        this.shareTarget1Purchased = layoutShareInstagram;
        this.shareTarget2 = layoutShareOthers;
        // shareTarget3Whatsapp is a FrameLayout, unlike the LinearLayout share rows.
        this.shareTarget3Whatsapp = layoutShareWhatsApp;
        this.nativeAdContainerFront = nativeAdContainerFront;
        // shareSubmitButton holds the included layout's ProHolderBinding, not a button view.
        this.shareSubmitButton = proHolder;
        this.roundedCenteredImageView = roundedCenteredImageView;
    }

    @Nullable
    public ArtisanShareProViewState getArtisanModel() {
        // Returns null until a subclass has stored a state.
        return artisanModel;
    }

    @Nullable
    public MileTiaShareFragmentSaveViewState getMileTiaModel() {
        return mileTiaModel;
    }

    /**
     * A subclass stores the new state, and how it reaches the views is up to that subclass.
     */
    public abstract void setArtisanModel(@Nullable ArtisanShareProViewState state);

    /**
     * Same contract as setArtisanModel, for the MileTia save state.
     */
    public abstract void setMileTiaModel(@Nullable MileTiaShareFragmentSaveViewState state);
}
