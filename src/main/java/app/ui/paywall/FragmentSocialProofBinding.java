/*
 * Looks up 35 ids under an inflated paywall root through ComponentUtils.findChildViewById, one
 * after another in alphabetical order of their names, and treats a null result as missing. Twenty
 * of the found views go into fields; the other fifteen only have to exist. A complete set reaches
 * the constructor along with the root. A gap leaves the labelled block and ends in an exception
 * that names the id.
 */
package app.ui.paywall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources2.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;

/**
 * Typed references to the paywall screen's views, built by bind from a ConstraintLayout root.
 * Every field is final and set once, so the references point at the views found at bind time.
 */
public final class FragmentSocialProofBinding {
  /**
   * This class has no getRoot method; callers reach the root through this public field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Fields are declared in alphabetical order of their ids, which is also the order in which bind
   * looks them up and the constructor takes them.
   */
  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatButton btnGoPlayStore;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgNoPayment;

  @NonNull
  public final ConstraintLayout layoutLeafs;

  @NonNull
  public final ConstraintLayout layoutPlayBillingProblem;

  @NonNull
  public final LinearLayout layoutTitleAndSubtitle;

  @NonNull
  public final ConstraintLayout layoutTrialSwitch;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout purchaseButtonLoadingContainer;

  @NonNull
  public final RecyclerView recyclerViewReviews;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final SwitchCompat switchFreeTrial;

  @NonNull
  public final AppCompatTextView tvFreeTrialUIRestore;

  @NonNull
  public final AppCompatTextView tvNoConnection;

  @NonNull
  public final AppCompatTextView tvNoPayment;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTrialEnabled;

  public FragmentSocialProofBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnContinue, @NonNull AppCompatButton btnGoPlayStore,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgNoPayment,
      @NonNull ConstraintLayout layoutLeafs, @NonNull ConstraintLayout layoutPlayBillingProblem,
      @NonNull LinearLayout layoutTitleAndSubtitle, @NonNull ConstraintLayout layoutTrialSwitch,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseButtonLoadingContainer,
      @NonNull RecyclerView recyclerViewReviews, @NonNull Space spaceBottom,
      @NonNull Space spaceTop, @NonNull SwitchCompat switchFreeTrial,
      @NonNull AppCompatTextView tvFreeTrialUIRestore, @NonNull AppCompatTextView tvNoConnection,
      @NonNull AppCompatTextView tvNoPayment, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvTrialEnabled) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGoPlayStore = btnGoPlayStore;
    this.imgClose = imgClose;
    this.imgNoPayment = imgNoPayment;
    this.layoutLeafs = layoutLeafs;
    this.layoutPlayBillingProblem = layoutPlayBillingProblem;
    this.layoutTitleAndSubtitle = layoutTitleAndSubtitle;
    this.layoutTrialSwitch = layoutTrialSwitch;
    this.loadingContainer = loadingContainer;
    this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
    this.recyclerViewReviews = recyclerViewReviews;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.switchFreeTrial = switchFreeTrial;
    this.tvFreeTrialUIRestore = tvFreeTrialUIRestore;
    this.tvNoConnection = tvNoConnection;
    this.tvNoPayment = tvNoPayment;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvTrialEnabled = tvTrialEnabled;
  }

  /**
   * Looks up every required view under rootView in a fixed order and stops at the first one that
   * is missing. Throws NullPointerException naming that view, and ClassCastException if rootView
   * is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentSocialProofBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies exactly the view that
    // was not found. Assign it before each lookup, never after.
    int id;
    // Any break leaves this block and reaches the throw below. Only a complete set of views
    // reaches the return.
    missingId: {
      // If btnContinue and tvTerms were both absent, this first lookup breaks out and the message
      // names btnContinue; tvTerms is never tried.
      id = R.id.btnContinue;
      // Casting null succeeds in Java, so the cast may come before the null test. A view of the
      // wrong class, though, throws ClassCastException here, and the later lookups never run.
      AppCompatTextView btnContinue = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnGoPlayStore;
      AppCompatButton btnGoPlayStore = (AppCompatButton) ComponentUtils.findChildViewById(id, rootView);
      if (btnGoPlayStore == null) {
        break missingId;
      }

      // This lookup and several later ones (groups, leaf images, Play Store card, titles,
      // separator) fill no field, yet a missing view still fails bind. Taking such a view out of
      // the layout therefore needs its lookup removed as well.
      id = R.id.groupLoadedUi;
      Group groupLoadedUi = (Group) ComponentUtils.findChildViewById(id, rootView);
      if (groupLoadedUi == null) {
        break missingId;
      }

      // This Group is required but not kept, so code that toggles the views it references must
      // look it up again by id.
      id = R.id.groupNoPaymentNow;
      Group groupNoPaymentNow = (Group) ComponentUtils.findChildViewById(id, rootView);
      if (groupNoPaymentNow == null) {
        break missingId;
      }

      id = R.id.imageViewIconPlayStoreBetweenLeaf;
      AppCompatImageView imageViewIconPlayStoreBetweenLeaf = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imageViewIconPlayStoreBetweenLeaf == null) {
        break missingId;
      }

      id = R.id.imageViewLeafLeft;
      AppCompatImageView imageViewLeafLeft = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imageViewLeafLeft == null) {
        break missingId;
      }

      id = R.id.imageViewLeafRight;
      AppCompatImageView imageViewLeafRight = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imageViewLeafRight == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgNoPayment;
      AppCompatImageView imgNoPayment = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgNoPayment == null) {
        break missingId;
      }

      id = R.id.imgPlayStore;
      AppCompatImageView imgPlayStore = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgPlayStore == null) {
        break missingId;
      }

      id = R.id.layoutBetweenLeafs;
      ConstraintLayout layoutBetweenLeafs = (ConstraintLayout) ComponentUtils.findChildViewById(id, rootView);
      if (layoutBetweenLeafs == null) {
        break missingId;
      }

      id = R.id.layoutLeafs;
      ConstraintLayout layoutLeafs = (ConstraintLayout) ComponentUtils.findChildViewById(id, rootView);
      if (layoutLeafs == null) {
        break missingId;
      }

      id = R.id.layoutPlayBillingProblem;
      ConstraintLayout layoutPlayBillingProblem = (ConstraintLayout) ComponentUtils.findChildViewById(id, rootView);
      if (layoutPlayBillingProblem == null) {
        break missingId;
      }

      id = R.id.layoutTitleAndSubtitle;
      // The field type must change together with the layout. If another container type sat under
      // this id, this cast would throw ClassCastException.
      LinearLayout layoutTitleAndSubtitle = (LinearLayout) ComponentUtils.findChildViewById(id, rootView);
      if (layoutTitleAndSubtitle == null) {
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

      id = R.id.recyclerViewReviews;
      RecyclerView recyclerViewReviews = (RecyclerView) ComponentUtils.findChildViewById(id, rootView);
      if (recyclerViewReviews == null) {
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

      // Requires a SwitchCompat; a framework Switch under this id fails the cast rather than
      // producing the missing-view error.
      id = R.id.switchFreeTrial;
      SwitchCompat switchFreeTrial = (SwitchCompat) ComponentUtils.findChildViewById(id, rootView);
      if (switchFreeTrial == null) {
        break missingId;
      }

      id = R.id.textViewLeafsSubtitle;
      AppCompatTextView textViewLeafsSubtitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (textViewLeafsSubtitle == null) {
        break missingId;
      }

      // The leaf and main titles and subtitles found here have no fields, so code that sets their
      // text must find them again by id.
      id = R.id.textViewLeafsTitle;
      AppCompatTextView textViewLeafsTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (textViewLeafsTitle == null) {
        break missingId;
      }

      id = R.id.textViewMainSubtitle;
      AppCompatTextView textViewMainSubtitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (textViewMainSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewMainTitle;
      AppCompatTextView textViewMainTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (textViewMainTitle == null) {
        break missingId;
      }

      id = R.id.tvFreeTrialUIRestore;
      AppCompatTextView tvFreeTrialUIRestore = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvFreeTrialUIRestore == null) {
        break missingId;
      }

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

      // This text and tvPlayStoreErrorTitle below are required by bind but kept in no field.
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

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacySeparator;
      AppCompatTextView tvTermsAndPrivacySeparator = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvTermsAndPrivacySeparator == null) {
        break missingId;
      }

      id = R.id.tvTrialEnabled;
      AppCompatTextView tvTrialEnabled = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvTrialEnabled == null) {
        break missingId;
      }

      // The last lookup. Getting past it means all 35 ids resolved, and control reaches the
      // return.
      id = R.id.viewPlayStoreCardBg;
      ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ComponentUtils.findChildViewById(id, rootView);
      if (viewPlayStoreCardBg == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A wrong root type therefore shows up
      // as ClassCastException, not as the missing-view error. Arguments must follow the
      // constructor's parameter order, since most are of the same type and a swap would still
      // compile.
      return new FragmentSocialProofBinding((ConstraintLayout) rootView, btnContinue, btnGoPlayStore,
          imgClose, imgNoPayment, layoutLeafs, layoutPlayBillingProblem, layoutTitleAndSubtitle,
          layoutTrialSwitch, loadingContainer, purchaseButtonLoadingContainer, recyclerViewReviews,
          spaceBottom, spaceTop, switchFreeTrial, tvFreeTrialUIRestore, tvNoConnection, tvNoPayment,
          tvPrivacy, tvTerms, tvTrialEnabled);
    }
    // The resource name, of the form package:id/name, is resolved only on this failure path, so a
    // successful bind never pays for it.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a partially bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
