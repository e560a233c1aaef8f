/*
 * Declares the data-binding base for the cartoon share layout: it keeps the child views, including
 * the included pro toolbar as its own ProHolderBinding, and two nullable variables, state and
 * deleteState. Their setters are abstract so a subclass can store each value and schedule a
 * rebind, and the getters return what was stored, null until the matching setter runs.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ProHolderBinding;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.RoundedTopImageView;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragmentSaveViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareProViewState;

/**
 * Binding of fragment_share_toonapp, the cartoon's share screen: the preview, the share buttons,
 * the pro badge bar and the native ad; state drives the saving views, deleteState the network ones.
 */
public abstract class FragmentShareToonappBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout networkContainer;

  @NonNull
  public final AppCompatImageView cartoonShareBackTextView;

  @NonNull
  public final AppCompatImageView shareFbMessengerImageView;

  /**
   * Field types follow the layout, not the names: this view and the next two are LinearLayouts,
   * shareTryAnotherImageView is a FrameLayout, and cartoonShareBackTextView is an image view.
   */
  @NonNull
  public final LinearLayout shareFacebookImageView;

  @NonNull
  public final LinearLayout shareMoreImageView;

  @NonNull
  public final LinearLayout facebookShareTryAnotherImageView;

  @NonNull
  public final FrameLayout shareTryAnotherImageView;

  @NonNull
  public final LinearLayout nativeAdContainerFront;

  /**
   * An included layout held as a binding rather than a View, so its own views are reached through
   * this object.
   */
  @NonNull
  public final ProHolderBinding toolbarLayout;

  @NonNull
  public final RoundedTopImageView roundedCenteredImageView;

  @NonNull
  public final AppCompatImageView shareSaveImageView;

  /**
   * Set only through setState in a subclass; getState returns it unchanged.
   */
  @Nullable
  protected CartoonShareFragmentSaveViewState mState;

  /**
   * Set only through setDeleteState in a subclass; getDeleteState returns it unchanged.
   */
  @Nullable
  protected CartoonShareProViewState mDeleteState;

  protected FragmentShareToonappBinding(View root, LinearLayout networkContainer,
      AppCompatImageView cartoonShareBackTextView, AppCompatImageView shareFbMessengerImageView,
      LinearLayout shareFacebookImageView, LinearLayout shareMoreImageView,
      LinearLayout facebookShareTryAnotherImageView, FrameLayout shareTryAnotherImageView,
      LinearLayout nativeAdContainerFront, ProHolderBinding toolbarLayout,
      RoundedTopImageView roundedCenteredImageView, AppCompatImageView shareSaveImageView) {
    // No DataBindingComponent and a count of zero observable fields are passed, so this base
    // tracks no fields inside the two state objects.
    super(null, root, 0);
    this.networkContainer = networkContainer;
    this.cartoonShareBackTextView = cartoonShareBackTextView;
    this.shareFbMessengerImageView = shareFbMessengerImageView;
    this.shareFacebookImageView = shareFacebookImageView;
    this.shareMoreImageView = shareMoreImageView;
    this.facebookShareTryAnotherImageView = facebookShareTryAnotherImageView;
    this.shareTryAnotherImageView = shareTryAnotherImageView;
    this.nativeAdContainerFront = nativeAdContainerFront;
    this.toolbarLayout = toolbarLayout;
    this.roundedCenteredImageView = roundedCenteredImageView;
    this.shareSaveImageView = shareSaveImageView;
  }

  /**
   * Abstract, so the subclass decides how storing a new state schedules the views' update.
   */
  public abstract void setState(@Nullable CartoonShareFragmentSaveViewState state);

  public abstract void setDeleteState(@Nullable CartoonShareProViewState deleteState);

  @Nullable
  public CartoonShareFragmentSaveViewState getState() {
    return mState;
  }

  @Nullable
  public CartoonShareProViewState getDeleteState() {
    return mDeleteState;
  }
}
