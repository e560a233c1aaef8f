/*
 * Binds the paywall screen's layout by looking up each required child view by id under a given
 * root and keeping typed references to them. Callers obtain an instance through bind, which checks
 * the ids one at a time in a fixed order and either returns a fully populated binding or throws,
 * naming the first id it could not find. Some looked-up views are only checked for presence and
 * are not kept, so their absence still makes binding fail. The instance holds only final
 * references, so its view set is fixed once it is built.
 */
package app.ui.paywall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources2.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;

/**
 * Holder of the paywall's view references; every field is final and set once by the constructor,
 * so the references stay the same for as long as the instance lives.
 */
public final class PaywallScreenBinding {
     /**
      * The view passed to bind, cast to ConstraintLayout, so the layout's top-level element must
      * be a ConstraintLayout or binding throws a ClassCastException.
      */
     @NonNull
     public final ConstraintLayout root;
 
     @NonNull
     public final AppCompatTextView btnContinue;
 
     @NonNull
     public final AppCompatButton btnGoPlayStore;
 
     @NonNull
     public final View divider1;
 
     @NonNull
     public final View divider2;
 
     /**
      * ConstraintLayout Group objects act on a set of referenced views together, so toggling one
      * of these groups changes every view it references in one call.
      */
     @NonNull
     public final Group groupLoadedUi;
 
     @NonNull
     public final Group groupNoConnection;
 
     @NonNull
     public final Group groupPlayStore;
 
     @NonNull
     public final AppCompatImageView imgAfter;
 
     @NonNull
     public final AppCompatImageView imgBefore;
 
     @NonNull
     public final AppCompatImageView imgClose;
 
     @NonNull
     public final View imgDivider;
 
     @NonNull
     public final AppCompatImageView imgNoPayment;
 
     @NonNull
     public final AppCompatImageView imgSingle;
 
     /**
      * The two FrameLayout containers are kept as separate fields, so code can fill or show one of
      * them without affecting the other.
      */
     @NonNull
     public final FrameLayout loadingContainer;
 
     @NonNull
     public final FrameLayout purchaseButtonLoadingContainer;
 
     @NonNull
     public final Space spaceBottom;
 
     @NonNull
     public final Space spaceTop;
 
     /**
      * Kept as a SwitchCompat rather than a plain View so callers can read and set its checked
      * state directly.
      */
     @NonNull
     public final SwitchCompat switchFreeTrial;
 
     @NonNull
     public final AppCompatTextView textViewJoinAmongFans;
 
     @NonNull
     public final AppCompatTextView tvNoPayment;
 
     @NonNull
     public final AppCompatTextView tvPrivacy;
 
     @NonNull
     public final AppCompatTextView tvRestore;
 
     @NonNull
     public final AppCompatTextView tvTerms;
 
     @NonNull
     public final AppCompatTextView tvTrialDisabled;
 
     @NonNull
     public final AppCompatTextView tvTrialEnabled;
 
     @NonNull
     public final View viewGradientImgBottom;
 
     @NonNull
     public final ShapeableImageView viewPlayStoreCardBg;
 
     /**
      * Stores each argument without checking it; the NonNull annotations are not enforced at
      * runtime, so a caller bypassing bind could pass null and the field would hold it.
      */
     public PaywallScreenBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView btnContinue, @NonNull AppCompatButton btnGoPlayStore, @NonNull View divider1, @NonNull View divider2, @NonNull Group groupLoadedUi, @NonNull Group groupNoConnection, @NonNull Group groupPlayStore, @NonNull AppCompatImageView imgAfter, @NonNull AppCompatImageView imgBefore, @NonNull AppCompatImageView imgClose, @NonNull View imgDivider, @NonNull AppCompatImageView imgNoPayment, @NonNull AppCompatImageView imgSingle, @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseButtonLoadingContainer, @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull SwitchCompat switchFreeTrial, @NonNull AppCompatTextView textViewJoinAmongFans, @NonNull AppCompatTextView tvNoPayment, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvTrialDisabled, @NonNull AppCompatTextView tvTrialEnabled, @NonNull View viewGradientImgBottom,
        @NonNull ShapeableImageView viewPlayStoreCardBg) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.btnGoPlayStore = btnGoPlayStore;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.groupLoadedUi = groupLoadedUi;
        this.groupNoConnection = groupNoConnection;
        this.groupPlayStore = groupPlayStore;
        this.imgAfter = imgAfter;
        this.imgBefore = imgBefore;
        this.imgClose = imgClose;
        this.imgDivider = imgDivider;
        this.imgNoPayment = imgNoPayment;
        this.imgSingle = imgSingle;
        this.loadingContainer = loadingContainer;
        this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.switchFreeTrial = switchFreeTrial;
        this.textViewJoinAmongFans = textViewJoinAmongFans;
        this.tvNoPayment = tvNoPayment;
        this.tvPrivacy = tvPrivacy;
        this.tvRestore = tvRestore;
        this.tvTerms = tvTerms;
        this.tvTrialDisabled = tvTrialDisabled;
        this.tvTrialEnabled = tvTrialEnabled;
        this.viewGradientImgBottom = viewGradientImgBottom;
        this.viewPlayStoreCardBg = viewPlayStoreCardBg;
    }
 
    /**
     * Looks up each required id in turn and returns a binding only when all lookups succeed;
     * otherwise control leaves the labelled block with id still holding the id that failed, and
     * that id is reported.
     */
    @NonNull
    public static PaywallScreenBinding bind(@NonNull View rootView) {
        // Every required view must be present; the first missing one is reported by its id.
        int id = R.id.btnContinue;
        // The labelled block lets any failed lookup jump straight past the return to the error
        // path below, while id keeps the last value assigned before the jump. The local variable
        // declared after the block reuses the label's name without conflict, since Java keeps
        // labels and variables apart.
        missingId: {
        // A null result is treated as a missing view; a view that exists under this id but is of
        // another class fails the cast with a ClassCastException instead of the missing-view
        // error.
        AppCompatTextView btnContinue = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (btnContinue == null) {
            break missingId;
        }

        id = R.id.btnGoPlayStore;
        AppCompatButton btnGoPlayStore = (AppCompatButton) ComponentUtils.findChildViewById(id, rootView);
        if (btnGoPlayStore == null) {
            break missingId;
        }

        id = R.id.divider1;
        View divider1 = ComponentUtils.findChildViewById(id, rootView);
        if (divider1 == null) {
            break missingId;
        }

        id = R.id.divider2;
        View divider2 = ComponentUtils.findChildViewById(id, rootView);
        if (divider2 == null) {
            break missingId;
        }

        // Each lookup first reassigns id, so the value reported on failure always matches the
        // lookup that just returned null.
        id = R.id.groupLoadedUi;
        Group groupLoadedUi = (Group) ComponentUtils.findChildViewById(id, rootView);
        if (groupLoadedUi == null) {
            break missingId;
        }

        id = R.id.groupNoConnection;
        Group groupNoConnection = (Group) ComponentUtils.findChildViewById(id, rootView);
        if (groupNoConnection == null) {
            break missingId;
        }

        id = R.id.groupPlayStore;
        Group groupPlayStore = (Group) ComponentUtils.findChildViewById(id, rootView);
        if (groupPlayStore == null) {
            break missingId;
        }

        id = R.id.imgAfter;
        AppCompatImageView imgAfter = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
        if (imgAfter == null) {
            break missingId;
        }

        id = R.id.imgBefore;
        AppCompatImageView imgBefore = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
        if (imgBefore == null) {
            break missingId;
        }

        id = R.id.imgClose;
        AppCompatImageView imgClose = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
        if (imgClose == null) {
            break missingId;
        }

        id = R.id.imgDivider;
        View imgDivider = ComponentUtils.findChildViewById(id, rootView);
        if (imgDivider == null) {
            break missingId;
        }

        id = R.id.imgNoPayment;
        AppCompatImageView imgNoPayment = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
        if (imgNoPayment == null) {
            break missingId;
        }

        // Required to be present but not stored in the binding: a missing imgPlayStore still
        // aborts binding, yet the returned instance exposes no reference to it.
        id = R.id.imgPlayStore;
        AppCompatImageView imgPlayStore = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
        if (imgPlayStore == null) {
            break missingId;
        }

        id = R.id.imgSingle;
        AppCompatImageView imgSingle = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
        if (imgSingle == null) {
            break missingId;
        }

        // Both layout lookups here are checked as ConstraintLayout but not kept, so renaming or
        // retyping either view in the layout breaks bind even though no field depends on it.
        id = R.id.layoutBullets;
        ConstraintLayout layoutBullets = (ConstraintLayout) ComponentUtils.findChildViewById(id, rootView);
        if (layoutBullets == null) {
            break missingId;
        }

        id = R.id.layoutTrialSwitch;
        ConstraintLayout layoutTrialSwitch = (ConstraintLayout) ComponentUtils.findChildViewById(id, rootView);
        if (layoutTrialSwitch == null) {
            break missingId;
        }

        id = R.id.loadingContainer;
        FrameLayout loadingContainer = (FrameLayout) ComponentUtils.findChildViewById(id, rootView);
        if (loadingContainer == null) {
            break missingId;
        }

        id = R.id.purchaseButtonLoadingContainer;
        FrameLayout purchaseButtonLoadingContainer = (FrameLayout) ComponentUtils.findChildViewById(id, rootView);
        if (purchaseButtonLoadingContainer == null) {
            break missingId;
        }

        id = R.id.spaceBottom;
        Space spaceBottom = (Space) ComponentUtils.findChildViewById(id, rootView);
        if (spaceBottom == null) {
            break missingId;
        }

        id = R.id.spaceTop;
        Space spaceTop = (Space) ComponentUtils.findChildViewById(id, rootView);
        if (spaceTop == null) {
            break missingId;
        }

        id = R.id.switchFreeTrial;
        SwitchCompat switchFreeTrial = (SwitchCompat) ComponentUtils.findChildViewById(id, rootView);
        if (switchFreeTrial == null) {
            break missingId;
        }

        // Lookups run in this written order (One, Three, then Two), so if several bullet views are
        // absent, the one reported is the first missing in this sequence, not in numeric order.
        id = R.id.textViewBulletOne;
        AppCompatTextView textViewBulletOne = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (textViewBulletOne == null) {
            break missingId;
        }

        id = R.id.textViewBulletThree;
        AppCompatTextView textViewBulletThree = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (textViewBulletThree == null) {
            break missingId;
        }

        id = R.id.textViewBulletTwo;
        AppCompatTextView textViewBulletTwo = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (textViewBulletTwo == null) {
            break missingId;
        }

        id = R.id.textViewJoinAmongFans;
        AppCompatTextView textViewJoinAmongFans = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (textViewJoinAmongFans == null) {
            break missingId;
        }

        // Another presence-only check; like the other unkept views, removing it from the layout
        // makes bind throw rather than simply leaving a field unset.
        id = R.id.tvNoConnection;
        AppCompatTextView tvNoConnection = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvNoConnection == null) {
            break missingId;
        }

        id = R.id.tvNoPayment;
        AppCompatTextView tvNoPayment = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvNoPayment == null) {
            break missingId;
        }

        // The two Play Store error text views are required as AppCompatTextView but are not
        // exposed as fields.
        id = R.id.tvPlayStoreErrorInfo;
        AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvPlayStoreErrorInfo == null) {
            break missingId;
        }

        id = R.id.tvPlayStoreErrorTitle;
        AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvPlayStoreErrorTitle == null) {
            break missingId;
        }

        id = R.id.tvPrivacy;
        AppCompatTextView tvPrivacy = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvPrivacy == null) {
            break missingId;
        }

        id = R.id.tvRestore;
        AppCompatTextView tvRestore = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvRestore == null) {
            break missingId;
        }

        id = R.id.tvTerms;
        AppCompatTextView tvTerms = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvTerms == null) {
            break missingId;
        }

        id = R.id.tvTrialDisabled;
        AppCompatTextView tvTrialDisabled = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvTrialDisabled == null) {
            break missingId;
        }

        id = R.id.tvTrialEnabled;
        AppCompatTextView tvTrialEnabled = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
        if (tvTrialEnabled == null) {
            break missingId;
        }

        id = R.id.viewGradientImgBottom;
        View viewGradientImgBottom = ComponentUtils.findChildViewById(id, rootView);
        if (viewGradientImgBottom == null) {
            break missingId;
        }

        // Last lookup; only after it succeeds can control reach the return, so a returned binding
        // guarantees that every id above was found with a compatible type.
        id = R.id.viewPlayStoreCardBg;
        ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ComponentUtils.findChildViewById(id, rootView);
        if (viewPlayStoreCardBg == null) {
            break missingId;
        }

        // The argument order must match the constructor's parameter order exactly, since several
        // neighbouring parameters share a type and a swap would still compile.
        return new PaywallScreenBinding((ConstraintLayout) rootView, btnContinue, btnGoPlayStore,
                divider1, divider2, groupLoadedUi, groupNoConnection, groupPlayStore, imgAfter,
                imgBefore, imgClose, imgDivider, imgNoPayment, imgSingle, loadingContainer,
                purchaseButtonLoadingContainer, spaceBottom, spaceTop, switchFreeTrial,
                textViewJoinAmongFans, tvNoPayment, tvPrivacy, tvRestore, tvTerms, tvTrialDisabled,
                tvTrialEnabled, viewGradientImgBottom, viewPlayStoreCardBg);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name, so a missing divider2 is reported by that readable name rather
        // than by an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Binding fails fast with a NullPointerException, so callers get either a complete binding
        // or an exception and never a partly filled instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
 }
