package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsUtils;

/**
 * Abstract binding for the settings screen; subclasses implement setSettingsState.
 */
public abstract class SettingsBinding extends androidx.databinding.k_2 {

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Not final and not set by the constructor, so it stays null until setSettingsState assigns it.
   */
  public SettingsUtils settingsState;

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
  public final FrameLayout bannerContainer;

  /**
   * The view references are final and are set only here, in the order given.
   */
  public SettingsBinding(View _root,
      LinearLayout settingsContainer, AppCompatImageView profileImage,
      ShapeableImageView avatarImage, LinearLayout rowTop, LinearLayout rowMiddle,
      LinearLayout rowBottom, LinearLayout rowExtra, LinearLayout rowFooter,
      FrameLayout bannerContainer) {
    super(_root, 0, null);
    this.settingsContainer = settingsContainer;
    this.profileImage = profileImage;
    this.avatarImage = avatarImage;
    this.rowTop = rowTop;
    this.rowMiddle = rowMiddle;
    this.rowBottom = rowBottom;
    this.rowExtra = rowExtra;
    this.rowFooter = rowFooter;
    this.bannerContainer = bannerContainer;
  }

  public abstract void setSettingsState( SettingsUtils settingsState);
}
