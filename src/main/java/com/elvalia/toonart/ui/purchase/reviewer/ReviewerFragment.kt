/*
 * Hosts a reminder paywall as a child fragment and turns its results into navigation, analytics
 * and shared purchase state. onCreate reads the launch bundle and installs the child under a fixed
 * request key, and onViewCreated listens on that same key, so the two strings must stay equal.
 * Each result first marks the promote flow as closed, then restarts navigation for onboarding
 * launches or goes back otherwise. Purchased and Restored also log a success event and mark the
 * user as purchased, while hiding the fragment reports the launch bundle to the tracker.
 */
package com.elvalia.toonart.ui.purchase.reviewer

import paywall.analytics.PaywallEventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.main.PromoteState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPaywallReviewerBinding
import javax.inject.Inject
import app.events.PromoteViewModel

@AndroidEntryPoint
class ReviewerFragment : Hilt_ReviewerFragment() {
    /**
     * Scoped to the host activity, so the promote state and purchase flag set here are seen by
     * other fragments of that activity.
     */
    private val viewModel by activityViewModels<PromoteViewModel>()
    /**
     * Launch bundle read from the arguments in onCreate. It stays null when none was passed; that
     * null goes to the tracker as is and counts as a non-onboarding launch.
     */
    private var fragment: PurchaseFragmentBundle? = null

    @Inject
    lateinit var purchaseEvents: PaywallEventTracker

    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            // Only the change to hidden is tracked; becoming visible does nothing.
            purchaseEvents.trackPurchase(fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = arguments?.getParcelable(KEY_BUNDLE_PURCHASE_FRAGMENT)
        // commitAllowingStateLoss lets the child be installed even after the host state was saved,
        // at the cost of this transaction being missing from that saved state.
        childFragmentManager.beginTransaction()
            .replace(R.id.reviewerFragmentContainer, ReminderPaywallFragment().apply {
                arguments = bundleOf(
                    "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST" to ReminderPaywallFragmentRequest(
                        "REQUEST_KEY_REMINDER_PAYWALL",
                        null,
                        "reminder",
                        null,
                        false,
                        null
                    )
                )
            })
            .commitAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentPaywallReviewerBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentPaywallReviewerBinding.bind(view)
        // A null bundle or any non-onboarding origin takes the regular goBack() path.
        val isOriginOnboarding = fragment?.purchaseLaunchOrigin is PurchaseLaunchOrigin.Onboarding
        // Tied to viewLifecycleOwner, so the listener is removed with the view and results are
        // held until a view is started again.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_REMINDER_PAYWALL",
            viewLifecycleOwner
        ) { _, result ->
            result.getParcelable<ReminderPaywallResultAction>("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT")?.let {
                // Set before branching, so even unhandled result actions close the promote state;
                // a result without the parcel changes nothing.
                viewModel.setPromoteState(PromoteState.PROMOTE_PURCHASE_CLOSED)
                when (it) {
                    ReminderPaywallResultAction.Closed -> {
                        if (isOriginOnboarding) {
                            restartNavigation()
                        } else {
                            goBack()
                        }
                    }

                    ReminderPaywallResultAction.Purchased -> {
                        if (isOriginOnboarding) {
                            restartNavigation()
                        } else {
                            goBack()
                        }
                        purchaseEvents.logSuccessEvent()
                        viewModel.markPurchased()
                    }

                    ReminderPaywallResultAction.Restored -> {
                        if (isOriginOnboarding) {
                            restartNavigation()
                        } else {
                            goBack()
                        }
                        purchaseEvents.logSuccessEvent()
                        viewModel.markPurchased()
                    }

                    else -> {}
                }
            }
        }
    }

    companion object {
        /**
         * Argument key under which callers pass the PurchaseFragmentBundle read in onCreate.
         */
        const val KEY_BUNDLE_PURCHASE_FRAGMENT = "KEY_BUNDLE_PURCHASE_FRAGMENT"
    }
}
