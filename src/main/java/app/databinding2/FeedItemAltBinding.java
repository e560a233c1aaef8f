/*
 * Holds final references to one feed item's views: a before/after image, a badge icon, a frame
 * container, and title and subtitle text views, each assigned once in the constructor.
 */
package app.databinding2;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.BeforeAfterImageView;

public final class FeedItemAltBinding {
    @NonNull
    public final BeforeAfterImageView beforeAfterImage;
    @NonNull
    public final AppCompatImageView badgeIcon;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * Arguments run frame, badge, title, subtitle, content root, image, which is not the field
     * order; title and subtitle share a type, so swapping them still compiles but binds them
     * backwards.
     */
    public FeedItemAltBinding(@NonNull FrameLayout frameContainer, @NonNull AppCompatImageView badgeIcon, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView, @NonNull ConstraintLayout contentRoot, @NonNull BeforeAfterImageView beforeAfterImage) {
        this.beforeAfterImage = beforeAfterImage;
        this.badgeIcon = badgeIcon;
        this.frameContainer = frameContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
