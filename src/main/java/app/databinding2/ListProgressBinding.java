/*
 * Finds the views of a ConstraintLayout-rooted layout by id and gathers them in an immutable
 * holder. bind searches rootView for each required id in a fixed order, and between the outer
 * lookups it runs a second search inside the layoutProgress view, whose results become a
 * ProgressCardBinding. A missing view at either level ends the search with a NullPointerException
 * naming that view's resource. Both rootView and layoutProgress are cast to ConstraintLayout, so
 * each must be one.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class ListProgressBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final ShapeableImageView imageViewOriginalDiff;

  @NonNull
  public final AppCompatImageView imageViewSelectMedia;

  @NonNull
  public final ProgressCardBinding progressCard;

  @NonNull
  public final RecyclerView recyclerViewList;

  @NonNull
  public final AppCompatTextView textViewApply;

  public ListProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull AppCompatImageView imageViewBack,
      @NonNull ShapeableImageView imageViewOriginalDiff,
      @NonNull AppCompatImageView imageViewSelectMedia, @NonNull ProgressCardBinding progressCard,
      @NonNull RecyclerView recyclerViewList, @NonNull AppCompatTextView textViewApply) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewBack = imageViewBack;
    this.imageViewOriginalDiff = imageViewOriginalDiff;
    this.imageViewSelectMedia = imageViewSelectMedia;
    this.progressCard = progressCard;
    this.recyclerViewList = recyclerViewList;
    this.textViewApply = textViewApply;
  }

  @NonNull
  public static ListProgressBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    // id is set just before each lookup, so when a break leaves this block it still holds the id
    // that failed and the code after the block can name it.
    missingId: {
      // The imported R and the fully qualified R used below are the same class, so both forms
      // resolve the same ids.
      id = R.id.imageView;
      ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.imageViewBack;
      AppCompatImageView imageViewBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.imageViewBack);
      if (imageViewBack == null) {
        break missingId;
      }

      id = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.imageViewOriginalDiff;
      ShapeableImageView imageViewOriginalDiff = (ShapeableImageView) ViewBindings.findChildViewById(rootView, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.imageViewOriginalDiff);
      if (imageViewOriginalDiff == null) {
        break missingId;
      }

      id = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.imageViewSelectMedia;
      AppCompatImageView imageViewSelectMedia = (AppCompatImageView) ViewBindings.findChildViewById(rootView, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.imageViewSelectMedia);
      if (imageViewSelectMedia == null) {
        break missingId;
      }

      id = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.layoutProgress;
      // Fetched as a plain View because it serves both as the parent for the inner search and,
      // after a cast, as the progress card's root.
      View layoutProgress = ViewBindings.findChildViewById(rootView, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.layoutProgress);
      if (layoutProgress == null) {
        break missingId;
      }

      // The progress card's views are looked up inside layoutProgress.
      int progressId;
      // The inner block keeps its own progressId; a break here skips to the inner throw, which
      // resolves the name through layoutProgress's resources.
      missingProgressId: {
        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.layoutBoostCard;
        ConstraintLayout layoutBoostCard = (ConstraintLayout) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.layoutBoostCard);
        if (layoutBoostCard == null) {
          break missingProgressId;
        }

        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.progressView;
        LinearProgressIndicator progressView = (LinearProgressIndicator) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.progressView);
        if (progressView == null) {
          break missingProgressId;
        }

        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewBoosterDescriptionOne;
        AppCompatTextView textViewBoosterDescriptionOne = (AppCompatTextView) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewBoosterDescriptionOne);
        if (textViewBoosterDescriptionOne == null) {
          break missingProgressId;
        }

        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewBoosterDescriptionTwo;
        AppCompatTextView textViewBoosterDescriptionTwo = (AppCompatTextView) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewBoosterDescriptionTwo);
        if (textViewBoosterDescriptionTwo == null) {
          break missingProgressId;
        }

        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewBoosterTitle;
        AppCompatTextView textViewBoosterTitle = (AppCompatTextView) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewBoosterTitle);
        if (textViewBoosterTitle == null) {
          break missingProgressId;
        }

        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewContinue;
        AppCompatTextView textViewContinue = (AppCompatTextView) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewContinue);
        if (textViewContinue == null) {
          break missingProgressId;
        }

        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewKeepAppOpen;
        AppCompatTextView textViewKeepAppOpen = (AppCompatTextView) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewKeepAppOpen);
        if (textViewKeepAppOpen == null) {
          break missingProgressId;
        }

        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewProgressCancel;
        AppCompatTextView textViewProgressCancel = (AppCompatTextView) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewProgressCancel);
        if (textViewProgressCancel == null) {
          break missingProgressId;
        }

        progressId = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewProgressInfo;
        AppCompatTextView textViewProgressInfo = (AppCompatTextView) ViewBindings.findChildViewById(layoutProgress, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewProgressInfo);
        if (textViewProgressInfo == null) {
          break missingProgressId;
        }

        // The card receives layoutProgress as its root plus four of the nine views found above;
        // the other five still had to be present for bind to get this far. A layoutProgress that
        // is not a ConstraintLayout fails here with a ClassCastException, not the missing-view
        // error.
        ProgressCardBinding progressCard = new ProgressCardBinding((ConstraintLayout) layoutProgress,
            layoutBoostCard, progressView, textViewBoosterTitle, textViewProgressCancel);

        // Although it sits inside the inner block, this lookup sets id and breaks to missingId, so
        // a missing list is reported through rootView's resources.
        id = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.recyclerViewList;
        RecyclerView recyclerViewList = (RecyclerView) ViewBindings.findChildViewById(rootView, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.recyclerViewList);
        if (recyclerViewList == null) {
          break missingId;
        }

        id = cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewApply;
        AppCompatTextView textViewApply = (AppCompatTextView) ViewBindings.findChildViewById(rootView, cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R.id.textViewApply);
        if (textViewApply == null) {
          break missingId;
        }

        // The return lies inside both labeled blocks, so reaching it skips both throws.
        return new ListProgressBinding((ConstraintLayout) rootView, imageView, imageViewBack,
            imageViewOriginalDiff, imageViewSelectMedia, progressCard, recyclerViewList, textViewApply
        );
      }
      // Reached only by a break out of missingProgressId, when progressId holds the id of the card
      // view that was absent.
      String missingProgressId = layoutProgress.getResources().getResourceName(progressId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingProgressId));
    }
    // Example: if imageViewBack is absent, id was set to its resource id just before the break, so
    // the exception reads "Missing required view with ID: " followed by that id's name in the
    // package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
