/*
 * The reminder paywall screen. onCreate builds the view model from the request in the arguments.
 * onViewCreated binds the views, collects the UI and restore states while RESUMED, and wires the
 * buttons. Every outcome leaves through setActionResult under the request's key, and both back
 * press and the close icon go through close().
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import app.util.showToast
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import kotlinx.coroutines.launch
import res.R

/**
 * Offers the one reminder product (with its free trial when it has one); the result goes back
 * under the request's key, stored at "RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT".
 */
class ReminderPaywallFragment : Fragment() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: ReminderPaywallViewModel

    /**
     * Reads the arguments on each call. Requires the fragment to have been created with a request
     * under this key, because !! throws otherwise.
     */
    private fun fragmentRequest() = arguments?.getParcelable<ReminderPaywallFragmentRequest>(
        "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST"
    )!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider reuses an existing view model for this owner, so the initializer, and
        // the request it reads, is used only when none exists yet.
        viewModel = ViewModelProvider(
            owner = this,
            factory = viewModelFactory {
                addInitializer(ReminderPaywallViewModel::class, reminderPaywallViewModelInitializer(fragmentRequest()))
            }
        )[ReminderPaywallViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.paywalllib_fragment_paywall_reminder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvPrice = view.findViewById<TextView>(R.id.tvReminderPrice)
        val btnPurchase = view.findViewById<TextView>(R.id.btnReminderPurchase)
        val loading = view.findViewById<View>(R.id.reminderLoadingContainer)

        // Tied to the view's lifecycle, so it is removed with the view. While registered it
        // consumes every back press instead of letting the default back handling run.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close()
            }
        })

        // Renders only while RESUMED. A newer state cancels an unfinished render.
        collectStateFlow(viewModel.uiState, Lifecycle.State.RESUMED) { state ->
            val result = (state.purchaseState as? ItemViewState.Completed)?.result
            // A verified or already owned purchase closes the paywall as Purchased.
            if (result is ProcessResult.VerifyOutcome || result is ProcessResult.Skipped) {
                // A completed purchase returns early, so the price and button are not redrawn
                // after the result is sent.
                setActionResult(ReminderPaywallResultAction.Purchased)
                return@collectStateFlow
            }
            val product = ProductUtils.findProductDetail(state.productState)
            tvPrice.text = product?.productFormattedPrice.orEmpty()
            btnPurchase.setText(
                when {
                    // Button text priority: billing unavailable or no product gives the error
                    // text, then a free trial, then continue.
                    !state.isPlayBillingAvailable || product == null -> R.string.paywalllib_reminder_purchase_btn_error
                    state.hasFreeTrial -> R.string.paywalllib_start_free_trial
                    else -> R.string.paywalllib_continue
                }
            )
            // The restore collector below writes the same loading view, so whichever state was
            // emitted last decides its visibility.
            loading.isVisible = state.productState is ProductState.Loading || state.purchaseState is ItemViewState.Loading
        }

        // Restoring shows the loading view. A finished restore resets the view model's restore
        // state, then shows a toast and sends Restored only when an active subscription was found.
        collectStateFlow(viewModel.availability, Lifecycle.State.RESUMED) { availability ->
            loading.isVisible = availability is Availability.Restoring
            if (availability is Availability.Restored) {
                viewModel.clearRestoreState()
                if (availability.hasActive) {
                    activity?.showToast(R.string.subscription_restored)
                    setActionResult(ReminderPaywallResultAction.Restored)
                } else {
                    activity?.showToast(R.string.no_active_subscription)
                }
            }
        }

        btnPurchase.setOnClickListener {
            val state = viewModel.uiState.value
            // Taps during a running purchase are ignored.
            if (state.purchaseState is ItemViewState.Loading) return@setOnClickListener
            // Without a product the button reloads; otherwise it buys.
            if (ProductUtils.findProductDetail(state.productState) == null) {
                // The same button retries the product load when no product was found.
                viewModel.loadInitialData()
            } else {
                // Without an attached activity there is nothing to launch billing from, so the tap
                // is dropped.
                val activity = activity ?: return@setOnClickListener
                // Launched in viewModelScope, so the purchase keeps running across view
                // recreation.
                viewModel.viewModelScope.launch { viewModel.startPurchase(activity) }
            }
        }
        view.findViewById<View>(R.id.tvReminderRestore).setOnClickListener {
            // Restore also runs in viewModelScope; its result arrives through availability.
            viewModel.viewModelScope.launch { viewModel.restoreSubscription() }
        }
        view.findViewById<View>(R.id.imgReminderClose).setOnClickListener { close() }
    }

    /** Closing after a verified purchase sends no closed event and no Closed result. */
    private fun close() {
        if (!viewModel.isSuccessState()) {
            // The closed event is sent before the Closed result is delivered.
            viewModel.sendProClosedEvent()
            setActionResult(ReminderPaywallResultAction.Closed)
        }
    }

    /**
     * Delivered to the listener registered for requestKey. The action sits in the Bundle under the
     * result key named above.
     */
    fun setActionResult(action: ReminderPaywallResultAction) {
        setFragmentResult(
            fragmentRequest().requestKey,
            Bundle().apply { putParcelable("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT", action) }
        )
    }
}
