package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

/**
 * Holds the views of fragment_paywall_reviewer.xml: a root that hosts the paywall in reviewerFragmentContainer.
 */
public final class FragmentPaywallReviewerBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout reviewerFragmentContainer;

    private FragmentPaywallReviewerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout reviewerFragmentContainer) {
        this.rootView = rootView;
        this.reviewerFragmentContainer = reviewerFragmentContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaywallReviewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_paywall_reviewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaywallReviewerBinding bind(@NonNull View rootView) {
        FrameLayout reviewerFragmentContainer = rootView.findViewById(R.id.reviewerFragmentContainer);
        if (reviewerFragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.reviewerFragmentContainer));
        }
        return new FragmentPaywallReviewerBinding((FrameLayout) rootView, reviewerFragmentContainer);
    }
}
