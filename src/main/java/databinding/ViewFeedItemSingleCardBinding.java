package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.BeforeAfterImageView;

/**
 * Binding of view_feed_item_single_card.
 */
public final class ViewFeedItemSingleCardBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final BeforeAfterImageView imageBeforeAfter;

    @NonNull
    public final AppCompatImageView imageStatic;

    @NonNull
    public final FrameLayout layoutProBadge;

    @NonNull
    public final AppCompatTextView textViewBadge;

    @NonNull
    public final AppCompatTextView textViewTitle;

    private ViewFeedItemSingleCardBinding(@NonNull CardView rootView, @NonNull BeforeAfterImageView imageBeforeAfter,
            @NonNull AppCompatImageView imageStatic, @NonNull FrameLayout layoutProBadge,
            @NonNull AppCompatTextView textViewBadge, @NonNull AppCompatTextView textViewTitle) {
        this.rootView = rootView;
        this.imageBeforeAfter = imageBeforeAfter;
        this.imageStatic = imageStatic;
        this.layoutProBadge = layoutProBadge;
        this.textViewBadge = textViewBadge;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFeedItemSingleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_feed_item_single_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFeedItemSingleCardBinding bind(@NonNull View rootView) {
        int id = R.id.imageBeforeAfter;
        BeforeAfterImageView imageBeforeAfter = (BeforeAfterImageView) ComponentUtils.findChildViewById(id, rootView);
        if (imageBeforeAfter != null) {
            id = R.id.imageStatic;
            AppCompatImageView imageStatic = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
            if (imageStatic != null) {
                id = R.id.layoutProBadge;
                FrameLayout layoutProBadge = (FrameLayout) ComponentUtils.findChildViewById(id, rootView);
                if (layoutProBadge != null) {
                    id = R.id.textViewBadge;
                    AppCompatTextView textViewBadge = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
                    if (textViewBadge != null) {
                        id = R.id.textViewTitle;
                        AppCompatTextView textViewTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
                        if (textViewTitle != null) {
                            return new ViewFeedItemSingleCardBinding((CardView) rootView, imageBeforeAfter, imageStatic,
                                    layoutProBadge, textViewBadge, textViewTitle);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
