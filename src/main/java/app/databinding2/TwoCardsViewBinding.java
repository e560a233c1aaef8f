/*
 * Holds typed references to the views of a two-card feed item under a ConstraintLayout root, one
 * pair per role: card, before/after image, image, badge container, badge text and title. The
 * constructor only stores what it is given and looks nothing up, so the caller must pass views
 * already found in the inflated layout. getRoot hands back the root for attaching to a parent.
 */
package app.databinding2;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.BeforeAfterImageView;

/**
 * Binding of view_feed_item_two_card.
 */
public final class TwoCardsViewBinding {
    /**
     * Private, unlike every other field; getRoot is the only way to read it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CardView cardViewFirst;
    @NonNull
    public final CardView cardViewSecond;
    /**
     * Declared before its first-card counterpart, and the constructor takes the pair in that order
     * too, second card first.
     */
    @NonNull
    public final BeforeAfterImageView imageBeforeAfterSecond;
    @NonNull
    public final BeforeAfterImageView imageViewBeforeAfterFirst;
    @NonNull
    public final AppCompatImageView imageViewFirst;
    @NonNull
    public final AppCompatImageView imageViewSecond;
    @NonNull
    public final FrameLayout layoutProBadgeFirst;
    @NonNull
    public final FrameLayout layoutProBadgeSecond;
    @NonNull
    public final AppCompatTextView textViewBadgeFirst;
    @NonNull
    public final AppCompatTextView textViewBadgeSecond;
    @NonNull
    public final AppCompatTextView textViewTitleFirst;
    @NonNull
    public final AppCompatTextView textViewTitleSecond;

    public TwoCardsViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardViewFirst,
            @NonNull CardView cardViewSecond, @NonNull BeforeAfterImageView imageBeforeAfterSecond,
            @NonNull BeforeAfterImageView imageViewBeforeAfterFirst, @NonNull AppCompatImageView imageViewFirst,
            @NonNull AppCompatImageView imageViewSecond, @NonNull FrameLayout layoutProBadgeFirst,
            @NonNull FrameLayout layoutProBadgeSecond, @NonNull AppCompatTextView textViewBadgeFirst,
            @NonNull AppCompatTextView textViewBadgeSecond, @NonNull AppCompatTextView textViewTitleFirst,
            @NonNull AppCompatTextView textViewTitleSecond) {
        this.rootView = rootView;
        this.cardViewFirst = cardViewFirst;
        this.cardViewSecond = cardViewSecond;
        this.imageBeforeAfterSecond = imageBeforeAfterSecond;
        this.imageViewBeforeAfterFirst = imageViewBeforeAfterFirst;
        this.imageViewFirst = imageViewFirst;
        this.imageViewSecond = imageViewSecond;
        this.layoutProBadgeFirst = layoutProBadgeFirst;
        this.layoutProBadgeSecond = layoutProBadgeSecond;
        this.textViewBadgeFirst = textViewBadgeFirst;
        this.textViewBadgeSecond = textViewBadgeSecond;
        this.textViewTitleFirst = textViewTitleFirst;
        this.textViewTitleSecond = textViewTitleSecond;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
