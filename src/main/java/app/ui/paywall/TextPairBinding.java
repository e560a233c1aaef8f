package app.ui.paywall;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

  /**
   * Holds a root and its title and subtitle views. The constructor stores them as passed, without
   * null checks.
   */
  public final class TextPairBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    public TextPairBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
    }
  }
