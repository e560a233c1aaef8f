package app.ui.paywall;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

  /**
   * Same shape as TextPairBinding plus a footer view. The root and all three text views are stored
   * as passed, with no null or parent checks.
   */
  public final class TextTripleBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView footerText;

    public TextTripleBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView footerText) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
    }
  }
