/*
 * Shows a subscription paywall, renders it from PaywallViewModel's uiState and restoreState flows,
 * and sends user actions back to that view model. onCreate reads the launch bundle into the view
 * model and sets the tracker's paywall type before any view exists. onViewCreated then picks a
 * cover image, makes the system bars transparent and starts collecting state. A verified or
 * skipped purchase, or a successful restore, sets purchased, closes the screen and marks the
 * activity-scoped PromoteViewModel as purchased. How the screen closes depends on whether the
 * launch origin is Onboarding.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import app.databinding2.PaywallBinding
import app.events.PromoteViewModel
import app.util.runIfNull
import app.util.showToast
import viewutils.hide
import viewutils.show
import helpers.AppRatingHelper
import com.elvalia.acquisitionlib.isPaidAcquisition
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.google.android.material.shape.ShapeAppearanceModel

import navigation.BackPressHandler

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.InsetsManager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.applySystemBarColors

import coil.load

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import paywall.analytics.PaywallEventTracker

import store.result.PurchaseState
import store.result.QueryState
import store.result.RestoreState

@AndroidEntryPoint
class PaywallFragment : Hilt_PaywallFragment(), BackPressHandler {

    /**
     * Activity-scoped and assigned in onActivityCreated; until then it is null and every
     * promoteViewModel?. call does nothing.
     */
    private var promoteViewModel: PromoteViewModel? = null

    /**
     * Holds the parcelable read from arguments in onCreate; it is null when no arguments or key
     * were passed, so it is read with safe calls everywhere.
     */
    var purchaseBundle: PurchaseFragmentBundle? = null
    val viewModel: PaywallViewModel by viewModels()
    /**
     * Set after a verified or skipped purchase or a successful restore; once true, onBackPressed
     * no longer tracks proBack.
     */
    var purchased = false

    /**
     * Set only by the close button, so a later back press does not track proBack a second time.
     */
    var backPressed = false

    /**
     * Injected by Hilt before onCreate runs; its paywallType is set in onCreate and is used by
     * every later tracking call.
     */
    @Inject
    lateinit var purchaseEvents: PaywallEventTracker

    /**
     * Returns false at once, with no tracking, when the view model reports a purchase. Otherwise
     * it sends PROMOTE_PURCHASE_CLOSED. An Onboarding launch then restarts navigation and returns
     * false, and any other origin returns true.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isPurchased) {
            return false
        }
        // proBack is logged only when the screen was neither closed by its own button nor left
        // after a purchase.
        if (!(backPressed || purchased)) {
            purchaseEvents.trackEvent("proBack", null, purchaseBundle)
        }
        promoteViewModel?.setPromoteState(PromoteState.PROMOTE_PURCHASE_CLOSED)
        return if (purchaseBundle?.purchaseLaunchOrigin is PurchaseLaunchOrigin.Onboarding) {
            restartNavigation()
            false
        } else {
            true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity is the owner, so this instance is shared with any other component that uses
        // the same activity as ViewModelProvider owner. NewInstanceFactory needs PromoteViewModel
        // to have a no-argument constructor.
        promoteViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
            PromoteViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        purchaseBundle = arguments?.getParcelable("KEY_BUNDLE_PURCHASE_FRAGMENT")
        // The view model always receives a bundle, falling back to a default
        // PurchaseFragmentBundle, and setPurchaseFragmentBundle must run after this assignment.
        viewModel.purchaseFragmentBundle = purchaseBundle ?: PurchaseFragmentBundle()
        viewModel.setPurchaseFragmentBundle()

        // Paid acquisition gives the type "paid2" and anything else gives "organic"; this must be
        // set before trackPurchase below.
        purchaseEvents.paywallType =
            if (viewModel.campaignHelper.acquisitionType.isPaidAcquisition())
                "paid2"
            else
                "organic"

        // savedInstanceState is null only on a first creation, not on recreation after a
        // configuration change. The purchase tracking is routed through runIfNull on that value.
        savedInstanceState.runIfNull {
            purchaseEvents.trackPurchase(purchaseBundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // No binding field is kept; onViewCreated binds the same root view again to reach its
        // children.
        return PaywallBinding.bind(inflater.inflate(R.layout.fragment_paywall, container, false)).rootView
    }

    override fun onDestroyView() {
        // The window's bar colors are changed in onViewCreated, so they are reset here before the
        // view goes away.
        activity?.window?.let { window ->
            window.applySystemBarColors(resources)
        }
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PaywallBinding.bind(view)
        // A null bundle gives a null origin through let. Only FeedCard and SectionDetail origins
        // provide an itemId.
        val templateId = purchaseBundle?.purchaseLaunchOrigin.let { origin ->
            when (origin) {
                is PurchaseLaunchOrigin.FeedCard -> origin.itemId
                is PurchaseLaunchOrigin.SectionDetail -> origin.itemId
                else -> null
            }
        }

        // Example: a FeedCard with itemId "en_sdclay" gets the clay cover. A null or unmatched ID
        // falls back to the same 3dcartoon cover that "en_sddisney_disney" uses.
        val imageRes = when (templateId) {
            "en_sddisney_disney" -> R.drawable.cover_image_thumbs_paywall_3dcartoon
            "en_sddisney_toon" -> R.drawable.cover_image_thumbs_paywall_3dtoon
            "en_sdvision_doll" -> R.drawable.cover_image_thumbs_paywall_barbie
            "en_sdcartoon" -> R.drawable.cover_image_thumbs_paywall_cartoon
            "en_sdclay" -> R.drawable.cover_image_thumbs_paywall_clay
            "en_sdgta" -> R.drawable.cover_image_thumbs_paywall_gta
            "en_sdromantic" -> R.drawable.cover_image_thumbs_paywall_romantic
            "en_sdalien" -> R.drawable.cover_image_thumbs_paywall_alien
            "en_sdplaystation" -> R.drawable.cover_image_thumbs_paywall_ps2game
            else -> R.drawable.cover_image_thumbs_paywall_3dcartoon
        }

        binding.imgPaywall.load(imageRes)



        // Status + navigation bar styling
        activity?.window?.let { window ->

            WindowCompat.setDecorFitsSystemWindows(window, false)


            // Transparent bars combined with setDecorFitsSystemWindows(false) draw the paywall
            // edge to edge.
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            // The helper is called only on API 29 (Q) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PaywallWindowHelper.disableNavBarContrast(window)
            }

            val insetsController = WindowInsetsControllerCompat(window, binding.rootView)

            // With both light-appearance flags false, the bar icons are drawn in their light form
            // over the content.
            insetsController.run {
                isAppearanceLightNavigationBars = false
                isAppearanceLightStatusBars = false
            }
        }

        InsetsManager.handleInsets(view, binding.spaceBottom, binding.spaceTop)

        // The builder starts from the current model, so only the corner sizes change, all set to
        // the same dimension.
        binding.viewPlayStoreCardBg.shapeAppearanceModel = ShapeAppearanceModel.Builder(binding.viewPlayStoreCardBg.shapeAppearanceModel).run {
            setAllCornerSizes(resources.getDimensionPixelSize(R.dimen.billinguilib_play_store_bg_corner_radius).toFloat())
            build()
        }

        collectStateFlow(viewModel.uiState, Lifecycle.State.RESUMED) {
            val purchaseState = it.purchaseResultState

            // Only Purchased with a VerifyOutcome or Skipped result counts as success. Any other
            // Purchased result falls through and re-renders the screen.
            val isVerifySuccess =
                purchaseState is PurchaseState.Purchased && purchaseState.purchaseResult is ProcessResult.VerifyOutcome

            val isSkip =
                purchaseState is PurchaseState.Purchased && purchaseState.purchaseResult is ProcessResult.Skipped

            val isVerifySuccessOrSkip = isVerifySuccess || isSkip

            // purchased is set before closeScreen so that a later back press skips proBack
            // tracking. The return stops this emission from updating the views.
            if (isVerifySuccessOrSkip) {
                purchaseEvents.logSuccessEvent()
                purchased = true
                closeScreen()
                promoteViewModel?.markPurchased()
                return@collectStateFlow
            }

            binding.run {
                // The subtitles, fan count and selection backgrounds are refreshed only while this
                // group is visible.
                groupLoadedUi.visibility = it.trialOptionVisibility

                if (it.trialOptionVisibility == View.VISIBLE) {
                    tvWeeklySubTitle.text = context?.run {
                        // Campaign users see feature texts instead of the weekly and yearly
                        // prices.
                        if (it.isCampaignUser) {
                            getString(R.string.paywall_try_all_features)
                        } else {
                            getString(R.string.price_per_week, it.weeklyPrice)
                        }
                    } ?: ""

                    tvYearlySubTitle.text = context?.run {
                        if (it.isCampaignUser) {
                            getString(R.string.paywall_enjoy_limitless)
                        } else {
                            getString(R.string.price_per_year, it.yearlyPrice)
                        }
                    } ?: ""

                    tvFanCount.text = context?.run {
                        getString(R.string.hint_identifier_user, it.userIdentifier)
                    } ?: ""

                    btnContinue.setText(it.continueButtonTextRes)

                    val trialSelected = it.trialOptionSelected

                    binding.run {

                        // trialSelected true marks the weekly row and the active trial badge.
                        // false marks the yearly row; rowWeekly and rowYearly clicks send true and
                        // false to onSwitchChange.
                        if (trialSelected) {
                            tvFreeTrialInfo.setBackgroundResource(
                                R.drawable.paywall_active_free_trial_text_bg
                            )
                            rowWeekly.setBackgroundResource(
                                R.drawable.paywall_selected_row_bg
                            )
                            rowYearly.setBackgroundResource(
                                R.drawable.paywall_unselected_row_bg
                            )
                        } else {
                            tvFreeTrialInfo.setBackgroundResource(
                                R.drawable.paywall_passive_free_trial_text_bg
                            )
                            rowYearly.setBackgroundResource(
                                R.drawable.paywall_selected_row_bg
                            )
                            rowWeekly.setBackgroundResource(
                                R.drawable.paywall_unselected_row_bg
                            )
                        }
                    }
                }

                // A null productListState is not treated as a failure.
                val networkError = it.productListState?.isFailed() == true
                val playStoreActive = it.isBillingUnavailable

                // Example: a failed product query with billing available shows the no-connection
                // group, hides the store group and sets the tag to "1".
                groupNoConnection.visibility = if (playStoreActive || !networkError) View.GONE else View.VISIBLE
                groupPlayStore.visibility = if (playStoreActive) View.VISIBLE else View.GONE
                // The continue click handler reads this tag to choose between buying and
                // reloading.
                btnContinue.tag = if (networkError || playStoreActive) "1" else "2"
                btnContinue.setText(it.continueButtonTextRes)
                loadingContainer.visibility = if (purchaseState is PurchaseState.Idle) View.VISIBLE else View.GONE
                // The purchase button loader also shows while products are still loading, even
                // when the purchase state is not Idle.
                purchaseButtonLoadingContainer.visibility = if (purchaseState is PurchaseState.Idle || it.productListState is QueryState.Loading) View.VISIBLE else View.GONE

            }

        }

        collectStateFlow(viewModel.restoreState, Lifecycle.State.RESUMED) {
            // Each emission is acknowledged to the view model before its value is handled.
            viewModel.restoreStateHandled()
            when (it) {
                is RestoreState.RestoreResult -> {
                    binding.loadingContainer.hide()
                    // A successful restore takes the same purchased, closeScreen and markPurchased
                    // steps as a successful purchase, after a toast.
                    if (it.isSuccess) {
                        activity?.let { act -> act.showToast(R.string.subscription_restored) }
                        purchased = true
                        closeScreen()
                        promoteViewModel?.markPurchased()
                    } else {
                        activity?.let { act -> act.showToast(R.string.no_active_subscription) }
                    }
                }
                // The loader shown here is hidden again only when a RestoreResult arrives.
                RestoreState.Loading -> binding.loadingContainer.show()
                RestoreState.Idle -> Unit

            }
        }

        binding.tvRestore.setOnClickListener {
            viewModel.restoreSubscription()
        }

        binding.tvPrivacy.setOnClickListener {
            context?.let { AppRatingHelper.openPrivacyPolicy(it) }
        }

        binding.tvTerms.setOnClickListener {
            context?.let { AppRatingHelper.openTermsOfUse(it) }
        }

        binding.btnGoPlayStore.setOnClickListener {
            context?.let { AppRatingHelper.openStorePage(it) }
        }

        binding.imgClose.setOnClickListener {
            // Closes directly without going through onBackPressed, so no PROMOTE_PURCHASE_CLOSED
            // state is sent from this path.
            backPressed = true
            closeScreen()
        }

        binding.rowWeekly.setOnClickListener {
            viewModel.onSwitchChange(true)
        }

        binding.rowYearly.setOnClickListener {
            viewModel.onSwitchChange(false)
        }

        binding.btnContinue.setOnClickListener { button ->
            purchaseBundle?.run {
                // The event is sent only when a launch bundle exists.
                purchaseEvents.trackEvent("proScreenAppsflyer", null, this)
            }

            // Tag "2" buys the selected product; "1" (no products or no billing) loads them again.
            viewModel.run {
                // Any pending restore state is cleared before the purchase starts.
                restoreStateHandled()
                if (button.tag == "2") {
                    // startPurchase needs the hosting activity; if the fragment is detached the
                    // click does nothing.
                    activity?.let { startPurchase(it) }
                } else {
                    loadInitialData()
                }
            }
        }
    }

    /**
     * Leaves the paywall: an onboarding launch restarts the navigation, any other goes back.
     */
    fun closeScreen() {
        // Unlike onBackPressed, this sends no promote state and no tracking event itself.
        if (purchaseBundle?.purchaseLaunchOrigin is PurchaseLaunchOrigin.Onboarding) {
            restartNavigation()
        } else {
            goBack()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
