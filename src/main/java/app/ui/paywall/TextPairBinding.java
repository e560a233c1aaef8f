package app.ui.paywall;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

  /**
   * Holds a root and its review description and title views. The constructor stores them as
   * passed, without null checks.
   */
  public final class TextPairBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textViewReviewDescription;

    @NonNull
    public final AppCompatTextView textViewReviewTitle;

    public TextPairBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView textViewReviewDescription,
        @NonNull AppCompatTextView textViewReviewTitle) {
      this.rootView = rootView;
      this.textViewReviewDescription = textViewReviewDescription;
      this.textViewReviewTitle = textViewReviewTitle;
    }
  }
