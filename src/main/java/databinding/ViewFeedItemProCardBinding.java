package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

/**
 * Binding of view_feed_item_pro_card: the card is the only view the code touches.
 */
public final class ViewFeedItemProCardBinding {
    @NonNull
    private final CardView rootView;

    private ViewFeedItemProCardBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFeedItemProCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_feed_item_pro_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewFeedItemProCardBinding((CardView) root);
    }
}
