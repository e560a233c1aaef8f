/*
 * Holds a card layout's ConstraintLayout root and five of its views (a CardView, two kinds of
 * image view and a title text view) as final public fields set once in the constructor. There is
 * no bind method here, so whatever builds it must find the views first.
 */
package app.databinding2;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class PhotoCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ShapeableImageView imageViewPrimary;

  @NonNull
  public final ShapeableImageView imageViewSecondary;

  @NonNull
  public final AppCompatTextView textViewTitle;

  /**
   * Stores the arguments without checking them; imageViewPrimary and imageViewSecondary share a
   * type, so swapping them still compiles.
   */
  public PhotoCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView imageView, @NonNull ShapeableImageView imageViewPrimary,
      @NonNull ShapeableImageView imageViewSecondary, @NonNull AppCompatTextView textViewTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.imageViewPrimary = imageViewPrimary;
    this.imageViewSecondary = imageViewSecondary;
    this.textViewTitle = textViewTitle;
  }
}
