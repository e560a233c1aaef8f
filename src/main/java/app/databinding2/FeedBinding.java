/*
 * Binds the feed screen's root layout by looking up a settings button, a header holder and the
 * feed list by ID. bind searches for them one at a time and stops at the first one not found,
 * throwing with that view's resource name. The holder's view is wrapped by HeaderBinding.bind
 * before the list is looked up.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;

public final class FeedBinding {
    @NonNull
    public final AppCompatImageView settingsButton;
    @NonNull
    public final RecyclerView feedRecyclerView;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final HeaderBinding proHolder;

    public FeedBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView settingsButton, @NonNull HeaderBinding proHolder, @NonNull RecyclerView feedRecyclerView) {
        this.rootView = rootView;
        this.settingsButton = settingsButton;
        this.proHolder = proHolder;
        this.feedRecyclerView = feedRecyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedBinding bind(@NonNull View view) {
        // id always names the view currently being sought, so a failed lookup reports the first
        // missing view. For example, if the settings button is found but the holder is not, the
        // message names R.id.proHolder.
        int id = R.id.imgSettings;

        AppCompatImageView settingsButton = (AppCompatImageView) ComponentUtils.findChildViewById(R.id.imgSettings, view);
        if (settingsButton != null) {
            id = R.id.proHolder;

            View proHolderView = ComponentUtils.findChildViewById(R.id.proHolder, view);
            if (proHolderView != null) {
                HeaderBinding proHolder = HeaderBinding.bind(proHolderView);

                id = R.id.recyclerViewFeed;

                RecyclerView feedRecyclerView = (RecyclerView) ComponentUtils.findChildViewById(R.id.recyclerViewFeed, view);
                if (feedRecyclerView != null) {
                    // The root is cast to ConstraintLayout, so bind must receive the layout's root
                    // view itself.
                    return new FeedBinding(
                            (ConstraintLayout) view,
                            settingsButton,
                            proHolder,
                            feedRecyclerView
                    );
                }
            }
        }

        String missingId =
                view.getResources().getResourceName(id);

        throw new NullPointerException(
                "Missing required view with ID: " + missingId
        );
    }
}
