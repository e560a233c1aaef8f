/*
 * Declares the data-binding base for the settings layout: it holds the fixed child views and a
 * nullable viewState, and leaves setViewState abstract so a subclass can store the value and
 * schedule a rebind. getViewState returns what was stored, null until the first set.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsUtils;

/**
 * Binding of fragment_settings: the rows, the rate button and the loading overlay; viewState drives
 * the rows that need a connection.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final LinearLayout rowTop;

  @NonNull
  public final LinearLayout rowMiddle;

  @NonNull
  public final LinearLayout rowBottom;

  @NonNull
  public final LinearLayout rowExtra;

  @NonNull
  public final LinearLayout rowFooter;

  @NonNull
  public final FrameLayout loadingContainer;

  /**
   * Written by the subclass's setViewState; this base never writes it.
   */
  @Nullable
  protected SettingsUtils mViewState;

  protected FragmentSettingsBinding(View root, LinearLayout settingsContainer, AppCompatImageView profileImage,
      LinearLayout rowTop, LinearLayout rowMiddle, LinearLayout rowBottom, LinearLayout rowExtra,
      LinearLayout rowFooter, FrameLayout loadingContainer) {
    // No DataBindingComponent and a count of zero observable fields are handed to ViewDataBinding;
    // view updates come from the subclass's binding pass, not from this base.
    super(null, root, 0);
    this.settingsContainer = settingsContainer;
    this.profileImage = profileImage;
    this.rowTop = rowTop;
    this.rowMiddle = rowMiddle;
    this.rowBottom = rowBottom;
    this.rowExtra = rowExtra;
    this.rowFooter = rowFooter;
    this.loadingContainer = loadingContainer;
  }

  public abstract void setViewState(@Nullable SettingsUtils viewState);

  @Nullable
  public SettingsUtils getViewState() {
    return mViewState;
  }
}
