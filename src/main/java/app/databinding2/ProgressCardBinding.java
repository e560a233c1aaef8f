/*
 * Holds the root ConstraintLayout of a progress card and four of its child views as final fields.
 * ListProgressBinding.bind creates it after finding these views inside its layoutProgress view,
 * which it passes as rootView.
 */
package app.databinding2;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBoostCard;

  @NonNull
  public final LinearProgressIndicator progressView;

  @NonNull
  public final AppCompatTextView textViewBoosterTitle;

  @NonNull
  public final AppCompatTextView textViewProgressCancel;

  /**
   * Only stores references; rootView and layoutBoostCard share a type, as do the two text views,
   * so swapped arguments would still compile.
   */
  public ProgressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBoostCard, @NonNull LinearProgressIndicator progressView,
      @NonNull AppCompatTextView textViewBoosterTitle,
      @NonNull AppCompatTextView textViewProgressCancel) {
    this.rootView = rootView;
    this.layoutBoostCard = layoutBoostCard;
    this.progressView = progressView;
    this.textViewBoosterTitle = textViewBoosterTitle;
    this.textViewProgressCancel = textViewProgressCancel;
  }
}
