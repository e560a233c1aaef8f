package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

/**
 * Holds the views of fragment_paywall_tricky.xml: a root that hosts the paywall in trickyFragmentContainer.
 */
public final class FragmentPaywallTrickyBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout trickyFragmentContainer;

    private FragmentPaywallTrickyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout trickyFragmentContainer) {
        this.rootView = rootView;
        this.trickyFragmentContainer = trickyFragmentContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaywallTrickyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_paywall_tricky, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaywallTrickyBinding bind(@NonNull View rootView) {
        FrameLayout trickyFragmentContainer = rootView.findViewById(R.id.trickyFragmentContainer);
        if (trickyFragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.trickyFragmentContainer));
        }
        return new FragmentPaywallTrickyBinding((FrameLayout) rootView, trickyFragmentContainer);
    }
}
