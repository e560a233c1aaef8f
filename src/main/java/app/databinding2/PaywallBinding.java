/*
 * Collects the paywall screen's views into one object of final fields, so screen code can reach
 * them without repeated lookups. bind is the entry point: it looks up each required id under the
 * given root in a fixed order, stops at the first one that comes back null, and otherwise passes
 * the views it keeps to the constructor. A missing view is reported by resource name in a
 * NullPointerException, so a layout that drops or renames any looked-up id fails at bind time
 * rather than later at use.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ComponentUtils;

import com.google.android.material.imageview.ShapeableImageView;

public final class PaywallBinding {

  /**
   * The same object bind received, cast to ConstraintLayout, so the layout root must be of that
   * type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnGoPlayStore;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call on a
   * group shows or hides a whole set of views together.
   */
  @NonNull
  public final Group groupLoadedUi;

  @NonNull
  public final Group groupNoConnection;

  @NonNull
  public final Group groupPlayStore;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgPaywall;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout purchaseButtonLoadingContainer;

  @NonNull
  public final LinearLayout rowWeekly;

  @NonNull
  public final LinearLayout rowYearly;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final AppCompatTextView tvFanCount;

  @NonNull
  public final AppCompatTextView tvFreeTrialInfo;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvWeeklySubTitle;

  @NonNull
  public final AppCompatTextView tvYearlySubTitle;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast.
   */
  @NonNull
  public final View viewPaywallImgShadow;

  /**
   * A Material ShapeableImageView, which can clip its content to a shape set in the layout or in
   * code.
   */
  @NonNull
  public final ShapeableImageView viewPlayStoreCardBg;

  /**
   * Arguments follow the alphabetical field order; since many share a type, a swapped pair still
   * compiles and would bind the wrong view to a field.
   */
  public PaywallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull AppCompatButton btnGoPlayStore, @NonNull Group groupLoadedUi,
      @NonNull Group groupNoConnection, @NonNull Group groupPlayStore,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgPaywall,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseButtonLoadingContainer,
      @NonNull LinearLayout rowWeekly, @NonNull LinearLayout rowYearly, @NonNull Space spaceBottom,
      @NonNull Space spaceTop, @NonNull AppCompatTextView tvFanCount,
      @NonNull AppCompatTextView tvFreeTrialInfo, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvTerms,
      @NonNull AppCompatTextView tvWeeklySubTitle, @NonNull AppCompatTextView tvYearlySubTitle,
      @NonNull View viewPaywallImgShadow, @NonNull ShapeableImageView viewPlayStoreCardBg) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGoPlayStore = btnGoPlayStore;
    this.groupLoadedUi = groupLoadedUi;
    this.groupNoConnection = groupNoConnection;
    this.groupPlayStore = groupPlayStore;
    this.imgClose = imgClose;
    this.imgPaywall = imgPaywall;
    this.loadingContainer = loadingContainer;
    this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
    this.rowWeekly = rowWeekly;
    this.rowYearly = rowYearly;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvFanCount = tvFanCount;
    this.tvFreeTrialInfo = tvFreeTrialInfo;
    this.tvPrivacy = tvPrivacy;
    this.tvRestore = tvRestore;
    this.tvTerms = tvTerms;
    this.tvWeeklySubTitle = tvWeeklySubTitle;
    this.tvYearlySubTitle = tvYearlySubTitle;
    this.viewPaywallImgShadow = viewPaywallImgShadow;
    this.viewPlayStoreCardBg = viewPlayStoreCardBg;
  }

  /**
   * Must be given the paywall layout's root; every lookup below goes through
   * ComponentUtils.findChildViewById with this same root.
   */
  @NonNull
  public static PaywallBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after any break it names the view that was
    // missing; it lives outside the block because the code after the block reads it.
    int id;
    // Each failed lookup breaks out of this labeled block and falls through to the throw below;
    // only the return at the end of the block leaves the method normally.
    missingId: {
      // Lookups run in alphabetical id order, so when several views are missing the exception
      // names the first in that order: with both loadingContainer and tvTerms absent, it names
      // loadingContainer.
      id = R.id.btnContinue;
      // The cast throws ClassCastException if the view under this id is of another type; a null
      // result passes the cast and is caught by the check.
      AppCompatButton btnContinue = (AppCompatButton) ComponentUtils.findChildViewById(id, rootView);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnGoPlayStore;
      AppCompatButton btnGoPlayStore = (AppCompatButton) ComponentUtils.findChildViewById(id, rootView);
      if (btnGoPlayStore == null) {
        break missingId;
      }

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

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgPaywall;
      AppCompatImageView imgPaywall = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgPaywall == null) {
        break missingId;
      }

      // imgPlayStore is checked for presence but handed to no field. The same holds for
      // tvNoConnection, tvPlayStoreErrorInfo, tvPlayStoreErrorTitle, tvRecurringInfo, tvSubTitle,
      // tvTitle, tvWeeklyTitle and tvYearlyTitle below. The layout must still contain each of
      // them, or bind throws.
      id = R.id.imgPlayStore;
      AppCompatImageView imgPlayStore = (AppCompatImageView) ComponentUtils.findChildViewById(id, rootView);
      if (imgPlayStore == null) {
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

      id = R.id.rowWeekly;
      LinearLayout rowWeekly = (LinearLayout) ComponentUtils.findChildViewById(id, rootView);
      if (rowWeekly == null) {
        break missingId;
      }

      id = R.id.rowYearly;
      LinearLayout rowYearly = (LinearLayout) ComponentUtils.findChildViewById(id, rootView);
      if (rowYearly == null) {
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

      id = R.id.tvFanCount;
      AppCompatTextView tvFanCount = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvFanCount == null) {
        break missingId;
      }

      id = R.id.tvFreeTrialInfo;
      AppCompatTextView tvFreeTrialInfo = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvFreeTrialInfo == null) {
        break missingId;
      }

      id = R.id.tvNoConnection;
      AppCompatTextView tvNoConnection = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvNoConnection == null) {
        break missingId;
      }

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

      id = R.id.tvRecurringInfo;
      AppCompatTextView tvRecurringInfo = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvRecurringInfo == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      AppCompatTextView tvRestore = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeeklySubTitle;
      AppCompatTextView tvWeeklySubTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvWeeklySubTitle == null) {
        break missingId;
      }

      id = R.id.tvWeeklyTitle;
      AppCompatTextView tvWeeklyTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvWeeklyTitle == null) {
        break missingId;
      }

      id = R.id.tvYearlySubTitle;
      AppCompatTextView tvYearlySubTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvYearlySubTitle == null) {
        break missingId;
      }

      id = R.id.tvYearlyTitle;
      AppCompatTextView tvYearlyTitle = (AppCompatTextView) ComponentUtils.findChildViewById(id, rootView);
      if (tvYearlyTitle == null) {
        break missingId;
      }

      id = R.id.viewPaywallImgShadow;
      // No cast here, matching the View-typed field; only absence can fail this step.
      View viewPaywallImgShadow = ComponentUtils.findChildViewById(id, rootView);
      if (viewPaywallImgShadow == null) {
        break missingId;
      }

      // Last lookup; a ShapeableImageView is required here, so a plain ImageView under this id
      // fails the cast.
      id = R.id.viewPlayStoreCardBg;
      ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ComponentUtils.findChildViewById(id, rootView);
      if (viewPlayStoreCardBg == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new PaywallBinding((ConstraintLayout) rootView, btnContinue, btnGoPlayStore,
          groupLoadedUi, groupNoConnection, groupPlayStore, imgClose, imgPaywall, loadingContainer,
          purchaseButtonLoadingContainer, rowWeekly, rowYearly, spaceBottom, spaceTop, tvFanCount,
          tvFreeTrialInfo, tvPrivacy, tvRestore, tvTerms, tvWeeklySubTitle, tvYearlySubTitle,
          viewPaywallImgShadow, viewPlayStoreCardBg);
    }
    // Turns the last tried id into its full resource name, of the form package:type/entry; for
    // example, a missing tvTerms yields a name ending in id/tvTerms. An id unknown to these
    // resources would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
