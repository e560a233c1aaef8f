package app.ui.paywall;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

  /**
   * Same shape as TextPairBinding plus the app rating view. The root and all three text views are
   * stored as passed, with no null or parent checks.
   */
  public final class TextTripleBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textViewAppRating;

    @NonNull
    public final AppCompatTextView textViewReviewDescription;

    @NonNull
    public final AppCompatTextView textViewReviewTitle;

    public TextTripleBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView textViewAppRating,
        @NonNull AppCompatTextView textViewReviewDescription,
        @NonNull AppCompatTextView textViewReviewTitle) {
      this.rootView = rootView;
      this.textViewAppRating = textViewAppRating;
      this.textViewReviewDescription = textViewReviewDescription;
      this.textViewReviewTitle = textViewReviewTitle;
    }
  }
