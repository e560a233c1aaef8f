/*
 * Binds the views of the hidden paywall layout to typed final fields. bind looks up each id under
 * the given root with findViewById, in a fixed order, and casts each found view to its field's
 * type. It passes them all, with the root cast to ConstraintLayout, to the private constructor. A
 * missing id throws NullPointerException naming it, so a partly bound object is never returned.
 * getRoot and the public root field give back the same root.
 */
package app.ui.paywall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

import res.R;

/**
 * Holds the views of paywalllib_fragment_paywall_hidden.xml; bind() fails on the first view the
 * layout lacks.
 */
public final class FragmentPaywallHiddenBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Space topInsetView;

    @NonNull
    public final Space bottomInsetView;

    @NonNull
    public final ShapeableImageView imgPlayStoreBg;

    @NonNull
    public final AppCompatImageView imgFirst;

    @NonNull
    public final AppCompatImageView imgSecond;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final ConstraintLayout trialContainer;

    @NonNull
    public final AppCompatTextView tvTrialEnabled;

    @NonNull
    public final AppCompatTextView tvTrialDisabled;

    @NonNull
    public final AppCompatTextView tvTrialDisabled2;

    @NonNull
    public final AppCompatTextView tvNoPayment;

    @NonNull
    public final AppCompatImageView imgNoPayment;

    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility sets the visibility of
     * the views it references.
     */
    @NonNull
    public final Group productGroup;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final AppCompatTextView btnPurchase;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final FrameLayout loadingOverlay;

    @NonNull
    public final AppCompatTextView tvTerms;

    @NonNull
    public final AppCompatTextView tvPrivacy;

    @NonNull
    public final AppCompatTextView tvCancelInfo;

    @NonNull
    public final SwitchCompat trialSwitch;

    @NonNull
    public final AppCompatTextView btnRestore;

    @NonNull
    public final ConstraintLayout purchaseCard;

    /**
     * Private, so instances come only from bind, and every field then holds a view that find
     * located.
     */
    private FragmentPaywallHiddenBinding(@NonNull ConstraintLayout root,
            @NonNull Space topInsetView,
            @NonNull Space bottomInsetView,
            @NonNull ShapeableImageView imgPlayStoreBg,
            @NonNull AppCompatImageView imgFirst,
            @NonNull AppCompatImageView imgSecond,
            @NonNull AppCompatTextView tvTitle,
            @NonNull ConstraintLayout trialContainer,
            @NonNull AppCompatTextView tvTrialEnabled,
            @NonNull AppCompatTextView tvTrialDisabled,
            @NonNull AppCompatTextView tvTrialDisabled2,
            @NonNull AppCompatTextView tvNoPayment,
            @NonNull AppCompatImageView imgNoPayment,
            @NonNull Group productGroup,
            @NonNull ProgressBar loadingView,
            @NonNull AppCompatTextView btnPurchase,
            @NonNull FrameLayout loadingContainer,
            @NonNull FrameLayout loadingOverlay,
            @NonNull AppCompatTextView tvTerms,
            @NonNull AppCompatTextView tvPrivacy,
            @NonNull AppCompatTextView tvCancelInfo,
            @NonNull SwitchCompat trialSwitch,
            @NonNull AppCompatTextView btnRestore,
            @NonNull ConstraintLayout purchaseCard) {
        // Plain stores with no checks; the non-null guarantee comes from find, not from here.
        this.root = root;
        this.topInsetView = topInsetView;
        this.bottomInsetView = bottomInsetView;
        this.imgPlayStoreBg = imgPlayStoreBg;
        this.imgFirst = imgFirst;
        this.imgSecond = imgSecond;
        this.tvTitle = tvTitle;
        this.trialContainer = trialContainer;
        this.tvTrialEnabled = tvTrialEnabled;
        this.tvTrialDisabled = tvTrialDisabled;
        this.tvTrialDisabled2 = tvTrialDisabled2;
        this.tvNoPayment = tvNoPayment;
        this.imgNoPayment = imgNoPayment;
        this.productGroup = productGroup;
        this.loadingView = loadingView;
        this.btnPurchase = btnPurchase;
        this.loadingContainer = loadingContainer;
        this.loadingOverlay = loadingOverlay;
        this.tvTerms = tvTerms;
        this.tvPrivacy = tvPrivacy;
        this.tvCancelInfo = tvCancelInfo;
        this.trialSwitch = trialSwitch;
        this.btnRestore = btnRestore;
        this.purchaseCard = purchaseCard;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The cast to T is unchecked. T is inferred from the variable in bind, so a view of another
     * class under that id throws ClassCastException at the assignment in bind, not inside this
     * method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // findViewById also tests rootView itself, so the root's own id would match.
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the int id into a readable package:type/name for the message.
            // It runs only when a view is missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }

    @NonNull
    public static FragmentPaywallHiddenBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom and stop at the first failure. If both tvTitle and btnRestore
        // were absent, the message would name tvTitle and btnRestore would never be tried. Each
        // variable's type must match the layout's view, or the assignment throws
        // ClassCastException.
        Space topInsetView = find(rootView, R.id.topInsetView);
        Space bottomInsetView = find(rootView, R.id.bottomInsetView);
        ShapeableImageView imgPlayStoreBg = find(rootView, R.id.imgPlayStoreBg);
        AppCompatImageView imgFirst = find(rootView, R.id.imgFirst);
        AppCompatImageView imgSecond = find(rootView, R.id.imgSecond);
        AppCompatTextView tvTitle = find(rootView, R.id.tvTitle);
        ConstraintLayout trialContainer = find(rootView, R.id.trialContainer);
        AppCompatTextView tvTrialEnabled = find(rootView, R.id.tvTrialEnabled);
        AppCompatTextView tvTrialDisabled = find(rootView, R.id.tvTrialDisabled);
        AppCompatTextView tvTrialDisabled2 = find(rootView, R.id.tvTrialDisabled2);
        AppCompatTextView tvNoPayment = find(rootView, R.id.tvNoPayment);
        AppCompatImageView imgNoPayment = find(rootView, R.id.imgNoPayment);
        Group productGroup = find(rootView, R.id.productGroup);
        ProgressBar loadingView = find(rootView, R.id.loadingView);
        AppCompatTextView btnPurchase = find(rootView, R.id.btnPurchase);
        FrameLayout loadingContainer = find(rootView, R.id.loadingContainer);
        FrameLayout loadingOverlay = find(rootView, R.id.loadingOverlay);
        AppCompatTextView tvTerms = find(rootView, R.id.tvTerms);
        AppCompatTextView tvPrivacy = find(rootView, R.id.tvPrivacy);
        AppCompatTextView tvCancelInfo = find(rootView, R.id.tvCancelInfo);
        // Requires a SwitchCompat; a framework Switch under this id would fail the cast.
        SwitchCompat trialSwitch = find(rootView, R.id.trialSwitch);
        AppCompatTextView btnRestore = find(rootView, R.id.btnRestore);
        ConstraintLayout purchaseCard = find(rootView, R.id.purchaseCard);
        // The root is cast only after every lookup, so a root that is not a ConstraintLayout
        // passes all the missing-view checks and then fails with ClassCastException. Arguments
        // must follow the constructor's order; many share a type, so a swap still compiles.
        return new FragmentPaywallHiddenBinding((ConstraintLayout) rootView, topInsetView, bottomInsetView, imgPlayStoreBg, imgFirst, imgSecond, tvTitle, trialContainer, tvTrialEnabled, tvTrialDisabled, tvTrialDisabled2, tvNoPayment, imgNoPayment, productGroup, loadingView, btnPurchase, loadingContainer, loadingOverlay, tvTerms, tvPrivacy, tvCancelInfo, trialSwitch, btnRestore, purchaseCard);
    }
}
