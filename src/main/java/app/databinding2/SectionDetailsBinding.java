/*
 * Groups the section-details screen's back button, home button, list and title under their
 * ConstraintLayout root. bind looks up four ids in order, stops at the first that returns null and
 * throws with its resource name; otherwise it builds the binding, whose getRoot returns the root
 * it was given.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;

public final class SectionDetailsBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView homeButton;

  @NonNull
  public final RecyclerView sectionDetailsList;

  @NonNull
  public final AppCompatTextView titleView;

  public SectionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView homeButton,
      @NonNull RecyclerView sectionDetailsList, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.homeButton = homeButton;
    this.sectionDetailsList = sectionDetailsList;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw after the block can name the missing view.
    int id;
    missingId: {
      // Layout ids differ from field names: imageViewBack becomes backButton, imageViewHome
      // becomes homeButton, recyclerViewSectionDetails becomes sectionDetailsList, and
      // textViewTitle becomes titleView.
      id = R.id.imageViewBack;
      AppCompatImageView imageViewBack = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewHome;
      AppCompatImageView imageViewHome = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imageViewHome == null) {
        break missingId;
      }

      id = R.id.recyclerViewSectionDetails;
      RecyclerView recyclerViewSectionDetails = (RecyclerView) ComponentUtils.findChildViewById(id, rootView);
      if (recyclerViewSectionDetails == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      AppCompatTextView textViewTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must itself be a ConstraintLayout or
      // this cast throws.
      return new SectionDetailsBinding((ConstraintLayout) rootView, imageViewBack, imageViewHome,
          recyclerViewSectionDetails, textViewTitle);
    }
    // For example, a missing imageViewHome leaves id at R.id.imageViewHome, so the message ends
    // with that entry's name; the back button, checked first, was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
