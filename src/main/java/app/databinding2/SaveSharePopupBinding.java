/*
 * Looks up the views of a popup layout under rootView and keeps eight of them plus the root in an
 * immutable holder. bind checks fifteen ids in a fixed order through
 * ComponentUtils.findChildViewById, called with the id first and the parent second. A null result
 * breaks out of the labeled block and the method throws a NullPointerException naming that id's
 * resource; only when every lookup succeeds is rootView cast to ConstraintLayout and the binding
 * built.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

import com.google.android.material.imageview.ShapeableImageView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;

public final class SaveSharePopupBinding {
  @NonNull
  public final ConstraintLayout rootView;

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
   * Only stores the references; the six image views share one type, so their order among the
   * arguments has to match the parameter list.
   */
  public SaveSharePopupBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static SaveSharePopupBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.btnRemoveWatermark;
      // The cast runs before the null check, so a view of another type throws ClassCastException
      // rather than the missing-view error.
      AppCompatTextView btnRemoveWatermark = (AppCompatTextView) ComponentUtils.findChildViewById(R.id.btnRemoveWatermark, rootView);
      if (btnRemoveWatermark == null) {
        break missingId;
      }

      id = R.id.imageViewSavedPopup;
      AppCompatImageView imageViewSavedPopup = (AppCompatImageView) ComponentUtils.findChildViewById(R.id.imageViewSavedPopup, rootView);
      if (imageViewSavedPopup == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = (AppCompatImageView) ComponentUtils.findChildViewById(R.id.imgBack, rootView);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgFaceBook;
      AppCompatImageView imgFaceBook = (AppCompatImageView) ComponentUtils.findChildViewById(R.id.imgFaceBook, rootView);
      if (imgFaceBook == null) {
        break missingId;
      }

      id = R.id.imgHome;
      AppCompatImageView imgHome = (AppCompatImageView) ComponentUtils.findChildViewById(R.id.imgHome, rootView);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.imgInstagram;
      AppCompatImageView imgInstagram = (AppCompatImageView) ComponentUtils.findChildViewById(R.id.imgInstagram, rootView);
      if (imgInstagram == null) {
        break missingId;
      }

      id = R.id.imgShare;
      AppCompatImageView imgShare = (AppCompatImageView) ComponentUtils.findChildViewById(R.id.imgShare, rootView);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgWhatsapp;
      AppCompatImageView imgWhatsapp = (AppCompatImageView) ComponentUtils.findChildViewById(R.id.imgWhatsapp, rootView);
      if (imgWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutRemoveWaterMark;
      ConstraintLayout layoutRemoveWaterMark = (ConstraintLayout) ComponentUtils.findChildViewById(R.id.layoutRemoveWaterMark, rootView);
      if (layoutRemoveWaterMark == null) {
        break missingId;
      }

      id = R.id.layoutSavedToDevicePopup;
      ConstraintLayout layoutSavedToDevicePopup = (ConstraintLayout) ComponentUtils.findChildViewById(R.id.layoutSavedToDevicePopup, rootView);
      if (layoutSavedToDevicePopup == null) {
        break missingId;
      }

      id = R.id.roundedImageView;
      ShapeableImageView roundedImageView = (ShapeableImageView) ComponentUtils.findChildViewById(R.id.roundedImageView, rootView);
      if (roundedImageView == null) {
        break missingId;
      }

      id = R.id.shareNativeAdFront;
      LinearLayout shareNativeAdFront = (LinearLayout) ComponentUtils.findChildViewById(R.id.shareNativeAdFront, rootView);
      if (shareNativeAdFront == null) {
        break missingId;
      }

      id = R.id.textViewSavedPopup;
      AppCompatTextView textViewSavedPopup = (AppCompatTextView) ComponentUtils.findChildViewById(R.id.textViewSavedPopup, rootView);
      if (textViewSavedPopup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ComponentUtils.findChildViewById(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvShareTitle;
      AppCompatTextView tvShareTitle = (AppCompatTextView) ComponentUtils.findChildViewById(R.id.tvShareTitle, rootView);
      if (tvShareTitle == null) {
        break missingId;
      }

      // Seven views found above are not passed on (btnRemoveWatermark, imageViewSavedPopup,
      // layoutSavedToDevicePopup, shareNativeAdFront, textViewSavedPopup, toolbar and
      // tvShareTitle), yet each had to be present to get here; the cast also requires rootView to
      // be a ConstraintLayout.
      return new SaveSharePopupBinding((ConstraintLayout) rootView, imgBack, imgFaceBook, imgHome,
          imgInstagram, imgShare, imgWhatsapp, layoutRemoveWaterMark, roundedImageView);
    }
    // Example: if imgHome is absent, the first four lookups succeed, id then holds R.id.imgHome,
    // and the exception reads "Missing required view with ID: " followed by its name in the
    // package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
