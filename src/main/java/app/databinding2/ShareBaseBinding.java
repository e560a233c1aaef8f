/*
 * Holds the artisan share screen's views under role names and two nullable state variables.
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
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragmentSaveViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareProViewState;

/**
 * Base for the artisan share screen binding (fragment_share_artisan). The constructor takes the
 * views in the generated order (by view id name); shareState and artisanProgress are the layout's
 * variables.
 */
public abstract class ShareBaseBinding extends ViewDataBinding {
    /** The remove-watermark row (id bannerContainer). */
    @NonNull
    public final LinearLayout secondaryButton;
    /** id imageViewBack */
    @NonNull
    public final AppCompatImageView artisanShareButton;
    /** id imageViewHome */
    @NonNull
    public final AppCompatImageView shareButton;
    /** id layoutShareFacebook */
    @NonNull
    public final LinearLayout toolbarActionButton;
    /** id layoutShareInstagram */
    @NonNull
    public final LinearLayout toolbarButton;
    /** id layoutShareOthers */
    @NonNull
    public final LinearLayout fragmentButton;
    /** id layoutShareWhatsApp */
    @NonNull
    public final FrameLayout processingButton;
    /**
     * This is the only view field whose name matches its constructor parameter.
     */
    @NonNull
    public final LinearLayout nativeAdContainerFront;
    /** The included pro holder (id proHolder). */
    @NonNull
    public final ProHolderBinding dispatchLayout;
    /**
     * The image view at the top of the share screen.
     */
    @NonNull
    public final RoundedTopImageView roundedCenteredImageView;

    /**
     * Null until setShareState stores a value.
     */
    @Nullable
    protected ArtisanShareProViewState shareState;
    /**
     * Null until setArtisanProgress stores a value.
     */
    @Nullable
    protected ArtisanShareFragmentSaveViewState artisanProgress;

    /**
     * Parameters map to fields by position, not by name. Five are LinearLayouts and two are
     * AppCompatImageViews, so swapping two arguments of the same type still compiles but binds the
     * wrong views.
     */
    protected ShareBaseBinding(View view, LinearLayout bannerContainer, AppCompatImageView imageViewBack,
                               AppCompatImageView imageViewHome, LinearLayout layoutShareFacebook,
                               LinearLayout layoutShareInstagram, LinearLayout layoutShareOthers,
                               FrameLayout layoutShareWhatsApp, LinearLayout nativeAdContainerFront,
                               ProHolderBinding proHolder, RoundedTopImageView roundedCenteredImageView) {
        // The null argument means no binding component, and 0 means this base observes no fields.
        super(null, view, 0);
        // secondaryButton holds bannerContainer. Field names follow roles, not the view ids.
        this.secondaryButton = bannerContainer;
        this.artisanShareButton = imageViewBack;
        this.shareButton = imageViewHome;
        this.toolbarActionButton = layoutShareFacebook;
        this.toolbarButton = layoutShareInstagram;
        this.fragmentButton = layoutShareOthers;
        // processingButton is a FrameLayout, unlike the LinearLayout share rows.
        this.processingButton = layoutShareWhatsApp;
        this.nativeAdContainerFront = nativeAdContainerFront;
        // dispatchLayout holds the included layout's own binding, not a plain View.
        this.dispatchLayout = proHolder;
        this.roundedCenteredImageView = roundedCenteredImageView;
    }

    @Nullable
    public ArtisanShareProViewState getShareState() {
        // Returns null until a subclass has stored a state.
        return shareState;
    }

    @Nullable
    public ArtisanShareFragmentSaveViewState getArtisanProgress() {
        return artisanProgress;
    }

    /**
     * A subclass stores the new state, and how it reaches the views is up to that subclass.
     */
    public abstract void setShareState(@Nullable ArtisanShareProViewState state);

    /**
     * Same contract as setShareState, for the save/progress state.
     */
    public abstract void setArtisanProgress(@Nullable ArtisanShareFragmentSaveViewState state);
}
