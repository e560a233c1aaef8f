/*
 * Holds the already found child views of a before/after item, so callers reach them without
 * further lookups.
 */
package app.databinding2;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.BeforeAfterImageView;

public final class BeforeAfterItemBinding {
    @NonNull
    public final BeforeAfterImageView beforeAfterView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatImageView badgeImage;
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Argument order differs from field order: the badge comes right after the root, then the
     * comparison view, container, title and subtitle.
     */
    public BeforeAfterItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView badgeImage, @NonNull BeforeAfterImageView beforeAfterView, @NonNull FrameLayout container, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.badgeImage = badgeImage;
        this.beforeAfterView = beforeAfterView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
