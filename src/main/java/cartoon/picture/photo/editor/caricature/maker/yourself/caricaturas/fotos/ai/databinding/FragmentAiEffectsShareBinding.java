/*
 * Binds the share layout's views to typed fields: bind looks up each required child by id under
 * the given root, in a fixed order, and wraps the root and children in an immutable binding whose
 * getRoot returns the root. The first lookup that returns null ends the search, so the error names
 * only that view, even if later ones are also absent. The root passed to bind is cast to
 * ConstraintLayout without a check.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

/**
 * Views of fragment_ai_effects_share.
 */
public final class FragmentAiEffectsShareBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it holds the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgFaceBook;

  @NonNull
  public final AppCompatImageView imgHome;

  @NonNull
  public final AppCompatImageView imgInstagram;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final AppCompatImageView imgWhatsapp;

  @NonNull
  public final ConstraintLayout layoutRemoveWaterMark;

  @NonNull
  public final ShapeableImageView roundedImageView;

  /**
   * Private, so bind is the only way to build one, and it calls this only after every lookup has
   * found a view; no field can be null.
   */
  private FragmentAiEffectsShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgFaceBook,
      @NonNull AppCompatImageView imgHome, @NonNull AppCompatImageView imgInstagram,
      @NonNull AppCompatImageView imgShare, @NonNull AppCompatImageView imgWhatsapp,
      @NonNull ConstraintLayout layoutRemoveWaterMark,
      @NonNull ShapeableImageView roundedImageView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgFaceBook = imgFaceBook;
    this.imgHome = imgHome;
    this.imgInstagram = imgInstagram;
    this.imgShare = imgShare;
    this.imgWhatsapp = imgWhatsapp;
    this.layoutRemoveWaterMark = layoutRemoveWaterMark;
    this.roundedImageView = roundedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiEffectsShareBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which is what the message below reports.
    int id;
    // A labeled block: each break skips the return and falls through to the throw after the block,
    // while finding all views returns from inside it.
    missingId: {
      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFaceBook;
      AppCompatImageView imgFaceBook = ViewBindings.findChildViewById(rootView, id);
      if (imgFaceBook == null) {
        break missingId;
      }

      id = R.id.imgHome;
      AppCompatImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.imgInstagram;
      AppCompatImageView imgInstagram = ViewBindings.findChildViewById(rootView, id);
      if (imgInstagram == null) {
        break missingId;
      }

      id = R.id.imgShare;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgWhatsapp;
      AppCompatImageView imgWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (imgWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutRemoveWaterMark;
      // findChildViewById is generic, so if a view of another class has this id, the assignment
      // throws ClassCastException rather than taking the missing-id path.
      ConstraintLayout layoutRemoveWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveWaterMark == null) {
        break missingId;
      }

      id = R.id.roundedImageView;
      ShapeableImageView roundedImageView = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageView == null) {
        break missingId;
      }

      // Example: with all eight ids present under the root, this returns; if imgHome is absent,
      // imgBack and imgFaceBook were found and the block breaks at imgHome instead.
      return new FragmentAiEffectsShareBinding((ConstraintLayout) rootView, imgBack, imgFaceBook,
          imgHome, imgInstagram, imgShare, imgWhatsapp, layoutRemoveWaterMark, roundedImageView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads like
    // "Missing required view with ID: " followed by the name of R.id.imgHome in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
