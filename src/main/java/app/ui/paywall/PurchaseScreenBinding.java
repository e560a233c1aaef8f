/*
 * Wraps the views of a purchase screen layout so callers can reach them through typed final fields
 * instead of repeated lookups. The static bind method takes an already inflated root view and
 * finds each required child by resource ID through ComponentUtils.findChildViewById. It casts each
 * result to its expected widget type and, once every lookup has succeeded, passes the results in a
 * fixed order to the constructor. If any lookup returns null, control leaves the labeled block and
 * an exception naming that ID is thrown, so bind either returns a fully populated binding or none.
 * The binding holds only these references and never inflates or changes views itself.
 */
package app.ui.paywall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources2.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;

/**
 * Every field is public and final, so the references are fixed once the constructor runs; pointing
 * a field at a different view means building a new binding.
 */
public final class PurchaseScreenBinding {

  /**
   * Holds the same object passed to bind as rootView, cast to ConstraintLayout rather than looked
   * up by ID, so it is the container every other field was searched under.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton btnGoPlayStore;

  /**
   * Bound from R.id.btnPurchase, so renaming this field does not touch the layout; the view with
   * that ID must be a ConstraintLayout or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout purchaseLayout;

  /**
   * Bound from R.id.frgToolbar; several field names differ from their layout IDs, so search by ID
   * when tracing a field back to the layout.
   */
  @NonNull
  public final FrameLayout toolbarFrame;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once, so
   * toggling a group field shows or hides a whole section rather than one widget.
   */
  @NonNull
  public final Group groupNoConnection;

  @NonNull
  public final Group groupPlayStore;

  /**
   * Bound from R.id.groupProductLoadedUI.
   */
  @NonNull
  public final Group groupProductLoaded;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgFirstStep;

  @NonNull
  public final AppCompatImageView imgSecondStep;

  @NonNull
  public final AppCompatImageView imgThirdStep;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout purchaseButtonLoadingContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * ShimmerFrameLayout comes from the shimmer library imported above; nothing in this class starts
   * or stops its animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  /**
   * Fields declared as plain View are looked up without a cast in bind, so any widget type under
   * the matching ID is accepted.
   */
  @NonNull
  public final View shimmerGradientBg;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  /**
   * Bound from R.id.textViewOfferInformation; the two fields after it come from
   * R.id.textViewPurchasePrimary and R.id.textViewPurchaseSecondary.
   */
  @NonNull
  public final AppCompatTextView offerInformationText;

  @NonNull
  public final AppCompatTextView purchasePrimaryText;

  @NonNull
  public final AppCompatTextView purchaseSecondaryText;

  @NonNull
  public final AppCompatTextView firstStepSubTitleText;

  @NonNull
  public final AppCompatTextView firstStepTitleText;

  @NonNull
  public final AppCompatTextView freeTrialInfoText;

  /**
   * Bound from R.id.tvFreeTrialUIRestore.
   */
  @NonNull
  public final AppCompatTextView freeTrialRestoreText;

  @NonNull
  public final AppCompatTextView privacyText;

  @NonNull
  public final AppCompatTextView readablePriceText;

  @NonNull
  public final AppCompatTextView secondStepSubTitleText;

  @NonNull
  public final AppCompatTextView secondStepTitleText;

  /**
   * Bound from R.id.tvTerms, the value bind keeps in its local tvTerms.
   */
  @NonNull
  public final AppCompatTextView termsText;

  @NonNull
  public final AppCompatTextView thirdStepSubTitleText;

  @NonNull
  public final AppCompatTextView thirdStepTitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * This field and viewSecondToThird and viewThirdToBottom are plain Views bound from IDs of the
   * same names.
   */
  @NonNull
  public final View viewFirstToSecond;

  @NonNull
  public final View viewGradient;

  @NonNull
  public final View viewPlayStoreCardBg;

  @NonNull
  public final View viewScrollViewBottomShadow;

  @NonNull
  public final View viewSecondToThird;

  @NonNull
  public final View viewStatusBarBg;

  @NonNull
  public final View viewThirdToBottom;

  public PurchaseScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGoPlayStore, @NonNull ConstraintLayout purchaseLayout,
      @NonNull FrameLayout toolbarFrame, @NonNull Group groupNoConnection,
      @NonNull Group groupPlayStore, @NonNull Group groupProductLoaded,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgFirstStep,
      @NonNull AppCompatImageView imgSecondStep, @NonNull AppCompatImageView imgThirdStep,
      @NonNull FrameLayout loadingContainer,
      @NonNull FrameLayout purchaseButtonLoadingContainer, @NonNull ScrollView scrollView,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull View shimmerGradientBg,
      @NonNull Space spaceBottom, @NonNull Space spaceTop,
      @NonNull AppCompatTextView offerInformationText,
      @NonNull AppCompatTextView purchasePrimaryText,
      @NonNull AppCompatTextView purchaseSecondaryText,
      @NonNull AppCompatTextView firstStepSubTitleText,
      @NonNull AppCompatTextView firstStepTitleText,
      @NonNull AppCompatTextView freeTrialInfoText,
      @NonNull AppCompatTextView freeTrialRestoreText,
      @NonNull AppCompatTextView privacyText,
      @NonNull AppCompatTextView readablePriceText,
      @NonNull AppCompatTextView secondStepSubTitleText,
      @NonNull AppCompatTextView secondStepTitleText, @NonNull AppCompatTextView termsText,
      @NonNull AppCompatTextView thirdStepSubTitleText,
      @NonNull AppCompatTextView thirdStepTitleText, @NonNull AppCompatTextView titleText,
      @NonNull View viewFirstToSecond,
      @NonNull View viewGradient, @NonNull View viewPlayStoreCardBg,
      @NonNull View viewScrollViewBottomShadow, @NonNull View viewSecondToThird,
      @NonNull View viewStatusBarBg, @NonNull View viewThirdToBottom) {
    // The rootView parameter becomes rootLayout; every other assignment keeps its parameter name.
    this.rootLayout = rootView;
    this.btnGoPlayStore = btnGoPlayStore;
    this.purchaseLayout = purchaseLayout;
    this.toolbarFrame = toolbarFrame;
    this.groupNoConnection = groupNoConnection;
    this.groupPlayStore = groupPlayStore;
    this.groupProductLoaded = groupProductLoaded;
    this.imgClose = imgClose;
    this.imgFirstStep = imgFirstStep;
    this.imgSecondStep = imgSecondStep;
    this.imgThirdStep = imgThirdStep;
    this.loadingContainer = loadingContainer;
    this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
    this.scrollView = scrollView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.shimmerGradientBg = shimmerGradientBg;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.offerInformationText = offerInformationText;
    this.purchasePrimaryText = purchasePrimaryText;
    this.purchaseSecondaryText = purchaseSecondaryText;
    this.firstStepSubTitleText = firstStepSubTitleText;
    this.firstStepTitleText = firstStepTitleText;
    this.freeTrialInfoText = freeTrialInfoText;
    this.freeTrialRestoreText = freeTrialRestoreText;
    this.privacyText = privacyText;
    this.readablePriceText = readablePriceText;
    this.secondStepSubTitleText = secondStepSubTitleText;
    this.secondStepTitleText = secondStepTitleText;
    this.termsText = termsText;
    this.thirdStepSubTitleText = thirdStepSubTitleText;
    this.thirdStepTitleText = thirdStepTitleText;
    this.titleText = titleText;
    this.viewFirstToSecond = viewFirstToSecond;
    this.viewGradient = viewGradient;
    this.viewPlayStoreCardBg = viewPlayStoreCardBg;
    this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
    this.viewSecondToThird = viewSecondToThird;
    this.viewStatusBarBg = viewStatusBarBg;
    this.viewThirdToBottom = viewThirdToBottom;
  }

  /**
   * Expects rootView to be the root of the inflated purchase layout, since the ConstraintLayout
   * cast and every lookup are made against it. Each step writes the next resource ID into id
   * before its lookup, so after a break id still names the view that was not found. A view found
   * with the wrong class throws ClassCastException from its cast instead of the missing-view
   * error.
   */
  @NonNull
  public static PurchaseScreenBinding bind(@NonNull View rootView) {
    // Every required view is looked up in order; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the throw below;
    // only a run in which every lookup succeeds reaches the constructor call.
    missingId: {
      id = R.id.btnGoPlayStore;
      // A null result is treated as missing and breaks out; a non-null result of the wrong class
      // fails the cast on this line before the null check runs.
      AppCompatButton btnGoPlayStore = (AppCompatButton) ComponentUtils.findChildViewById(id, rootView);
      if (btnGoPlayStore == null) {
        break missingId;
      }

      id = R.id.btnPurchase;
      ConstraintLayout purchaseLayout = (ConstraintLayout) ComponentUtils.findChildViewById(id, rootView);
      if (purchaseLayout == null) {
        break missingId;
      }

      id = R.id.frgToolbar;
      FrameLayout toolbarFrame = (FrameLayout) ComponentUtils.findChildViewById(id, rootView);
      if (toolbarFrame == null) {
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

      id = R.id.groupProductLoadedUI;
      Group groupProductLoadedUI = (Group) ComponentUtils.findChildViewById(id, rootView);
      if (groupProductLoadedUI == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgFirstStep;
      AppCompatImageView imgFirstStep = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgFirstStep == null) {
        break missingId;
      }

      id = R.id.imgNoConnection;
      AppCompatImageView imgNoConnection = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgNoConnection == null) {
        break missingId;
      }

      id = R.id.imgPlayStore;
      AppCompatImageView imgPlayStore = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgPlayStore == null) {
        break missingId;
      }

      id = R.id.imgSecondStep;
      AppCompatImageView imgSecondStep = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgSecondStep == null) {
        break missingId;
      }

      id = R.id.imgThirdStep;
      AppCompatImageView imgThirdStep = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgThirdStep == null) {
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

      // The root cast sits after the lookups above, so if rootView is not a ConstraintLayout the
      // ClassCastException surfaces only once those earlier children were all found; when one of
      // them is missing, the missing-view exception is thrown first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ComponentUtils.findChildViewById(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ComponentUtils.findChildViewById(id, rootView);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.shimmerGradientBg;
      // No cast is needed because the local is declared as View; the same holds for the
      // view-prefixed lookups near the end.
      View shimmerGradientBg = ComponentUtils.findChildViewById(id, rootView);
      if (shimmerGradientBg == null) {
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

      id = R.id.textViewOfferInformation;
      AppCompatTextView offerInformationText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (offerInformationText == null) {
        break missingId;
      }

      id = R.id.textViewPurchasePrimary;
      AppCompatTextView purchasePrimaryText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (purchasePrimaryText == null) {
        break missingId;
      }

      id = R.id.textViewPurchaseSecondary;
      AppCompatTextView purchaseSecondaryText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (purchaseSecondaryText == null) {
        break missingId;
      }

      id = R.id.tvFirstStepSubTitle;
      AppCompatTextView firstStepSubTitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (firstStepSubTitleText == null) {
        break missingId;
      }

      id = R.id.tvFirstStepTitle;
      AppCompatTextView firstStepTitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (firstStepTitleText == null) {
        break missingId;
      }

      id = R.id.tvFreeTrialInfo;
      AppCompatTextView freeTrialInfoText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (freeTrialInfoText == null) {
        break missingId;
      }

      id = R.id.tvFreeTrialUIRestore;
      AppCompatTextView freeTrialRestoreText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (freeTrialRestoreText == null) {
        break missingId;
      }

      id = R.id.tvNoConnectionSubtitle;
      AppCompatTextView noConnectionSubtitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (noConnectionSubtitleText == null) {
        break missingId;
      }

      id = R.id.tvNoConnectionTitle;
      AppCompatTextView noConnectionTitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (noConnectionTitleText == null) {
        break missingId;
      }

      id = R.id.tvPlayStoreErrorInfo;
      AppCompatTextView playStoreErrorInfoText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (playStoreErrorInfoText == null) {
        break missingId;
      }

      id = R.id.tvPlayStoreErrorTitle;
      AppCompatTextView playStoreErrorTitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (playStoreErrorTitleText == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView privacyText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tvReadablePrice;
      AppCompatTextView readablePriceText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (readablePriceText == null) {
        break missingId;
      }

      id = R.id.tvSecondStepSubTitle;
      AppCompatTextView secondStepSubTitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (secondStepSubTitleText == null) {
        break missingId;
      }

      id = R.id.tvSecondStepTitle;
      AppCompatTextView secondStepTitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (secondStepTitleText == null) {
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

      id = R.id.tvThirdStepSubTitle;
      AppCompatTextView thirdStepSubTitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (thirdStepSubTitleText == null) {
        break missingId;
      }

      id = R.id.tvThirdStepTitle;
      AppCompatTextView thirdStepTitleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (thirdStepTitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewFirstToSecond;
      View viewFirstToSecond = ComponentUtils.findChildViewById(id, rootView);
      if (viewFirstToSecond == null) {
        break missingId;
      }

      id = R.id.viewGradient;
      View viewGradient = ComponentUtils.findChildViewById(id, rootView);
      if (viewGradient == null) {
        break missingId;
      }

      id = R.id.viewPlayStoreCardBg;
      View viewPlayStoreCardBg = ComponentUtils.findChildViewById(id, rootView);
      if (viewPlayStoreCardBg == null) {
        break missingId;
      }

      id = R.id.viewScrollViewBottomShadow;
      View viewScrollViewBottomShadow = ComponentUtils.findChildViewById(id, rootView);
      if (viewScrollViewBottomShadow == null) {
        break missingId;
      }

      id = R.id.viewSecondToThird;
      View viewSecondToThird = ComponentUtils.findChildViewById(id, rootView);
      if (viewSecondToThird == null) {
        break missingId;
      }

      id = R.id.viewStatusBarBg;
      View viewStatusBarBg = ComponentUtils.findChildViewById(id, rootView);
      if (viewStatusBarBg == null) {
        break missingId;
      }

      // Last lookup; once it passes, every required child exists and has its declared type.
      id = R.id.viewThirdToBottom;
      View viewThirdToBottom = ComponentUtils.findChildViewById(id, rootView);
      if (viewThirdToBottom == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: groupProductLoadedUI fills
      // groupProductLoaded and tvTerms fills termsText, and only the views passed here become
      // fields.
      return new PurchaseScreenBinding(rootLayout, btnGoPlayStore, purchaseLayout,
          toolbarFrame, groupNoConnection, groupPlayStore, groupProductLoadedUI, imgClose,
          imgFirstStep, imgSecondStep, imgThirdStep, loadingContainer,
          purchaseButtonLoadingContainer, scrollView, shimmerFrameLayout, shimmerGradientBg,
          spaceBottom, spaceTop, offerInformationText, purchasePrimaryText, purchaseSecondaryText,
          firstStepSubTitleText, firstStepTitleText, freeTrialInfoText, freeTrialRestoreText,
          privacyText, readablePriceText, secondStepSubTitleText,
          secondStepTitleText, tvTerms, thirdStepSubTitleText, thirdStepTitleText, titleText,
          viewFirstToSecond, viewGradient, viewPlayStoreCardBg,
          viewScrollViewBottomShadow, viewSecondToThird, viewStatusBarBg, viewThirdToBottom);
    }
    // Reached only through a break, so id holds the ID whose lookup failed, and getResourceName
    // returns its full name in package:type/entry form. For example, if R.id.tvTitle were absent,
    // id would hold R.id.tvTitle and the message would end with the package name followed by
    // id/tvTitle. If id is not a known resource at all, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind never hands back a partly filled binding;
    // a caller gets either all references or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
