package com.elvalia.paywalllib.paywalls.socialproof

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.paywall.socialproof.SocialProofAdapter
import app.resources2.R
import app.ui.paywall.PurchaseScreenBinding2
import app.util.BindingInflater
import app.util.showToast
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.NavigationBarUtils
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.client.product.ProductResult
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager2
import kotlin.jvm.internal.Ref
import net.elvalia.analyticslib.eventbox.EventBox

class SocialProofPaywallFragment : Fragment() {

    private lateinit var viewModel: SocialProofPaywallViewModel

    private var backPressedCallback: OnBackPressedCallback? = null

    private var statusBarColor: Int = UNSET_COLOR
    private var navigationBarColor: Int = UNSET_COLOR

    private val reviewAdapter = SocialProofAdapter()

    private fun setFragmentResult(action: SocialProofPaywallFragmentResultAction) {
        // The request must be in the arguments; if it is missing, the `!!` throws instead of
        // returning a result nobody is waiting for.
        val fragmentRequest =
            arguments?.getParcelable<SocialProofPaywallFragmentRequest>(ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST)!!
        val requestKey = fragmentRequest.requestKey
        val result = Bundle().apply {
            putParcelable(RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT, action)
        }
        // This two-argument call resolves to the androidx extension, not the one-argument overload
        // above, so the result goes to whoever listens on the caller's request key.
        setFragmentResult(requestKey, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is built from the request once and kept by this fragment's
        // ViewModelStore, so it survives configuration changes.
        val fragmentRequest =
            arguments?.getParcelable<SocialProofPaywallFragmentRequest>(ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST)!!
        viewModel = ViewModelProvider(
            this, viewModelFactory {
                initializer(SocialProofPaywallViewModel.initializer(fragmentRequest))
            }
        )[SocialProofPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = PurchaseScreenBinding2.bind(
        inflater.inflate(
            R.layout.paywalllib_fragment_social_proof, container, false
        )
    ).root

    override fun onDestroyView() {
        // This undoes the edge-to-edge setup from onViewCreated, so the host window gets back the
        // bar colors it had before this screen.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)
            if (statusBarColor != UNSET_COLOR) {
                window.statusBarColor = statusBarColor
            }
            if (navigationBarColor != UNSET_COLOR) {
                window.navigationBarColor = navigationBarColor
            }
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden, the callback is disabled so back presses reach other handlers instead of
        // closing this paywall.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = PurchaseScreenBinding2.bind(view)

        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While loading, the back press is still consumed but does nothing, so a purchase
                // in progress cannot be left by back.
                if (!viewModel.isLoading()) {
                    viewModel.logEvent("proBack")
                    setFragmentResult(SocialProofPaywallFragmentResultAction.Closed)
                }
            }
        }
        // Registering against viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            owner = viewLifecycleOwner, onBackPressedCallback = backPressedCallback!!
        )
        activity?.window?.let { window ->
            statusBarColor = window.statusBarColor
            navigationBarColor = window.navigationBarColor
            // Content now draws behind the system bars, so InsetsManager2 pads it through spaceTop
            // and spaceBottom.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            // This is called only on API 29 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NavigationBarUtils.disableContrast(window)
            }
            WindowCompat.getInsetsController(window, binding.root).apply {
                isAppearanceLightNavigationBars = false
                isAppearanceLightStatusBars = false
            }
        }

        InsetsManager2.handleInsets(
            rootView = view, spaceBottom = binding.spaceBottom, spaceTop = binding.spaceTop
        )

        collectStateFlow(this, viewModel.stateFlow, state = Lifecycle.State.RESUMED) { state ->
            if (state.purchaseState is PurchaseState.Processed && (
                        state.purchaseState.result is ProcessResult.VerifyOutcome || state.purchaseState.result is ProcessResult.Skipped)
            ) {
                setFragmentResult(SocialProofPaywallFragmentResultAction.Purchased)
                return@collectStateFlow
            }
            // Every emission replaces the whole review list and redraws it.
            reviewAdapter.apply {
                reviews.clear()
                reviews.addAll(state.reviewItems)
                notifyDataSetChanged()
            }

            binding.recyclerViewReviews.visibility = state.contentVisibility()
            binding.layoutTrialSwitch.visibility = state.contentVisibility()

            binding.layoutLeafs.visibility =
                if (state.productsState is ProductsState.Loading) View.INVISIBLE else View.VISIBLE
            binding.layoutTitleAndSubtitle.visibility =
                if (state.productsState is ProductsState.Loading) View.INVISIBLE else View.VISIBLE

            binding.tvNoPayment.visibility = state.paymentVisibility()
            binding.imgNoPayment.visibility = state.paymentVisibility()

            binding.tvNoConnection.isVisible =
                !state.isSubscribed && state.productsState?.let { PaywallStateHelper.isBillingProblem(it) } == true
            binding.layoutPlayBillingProblem.isVisible = state.isSubscribed

            // The tag tells the continue click what to do. "1" (billing problem or already
            // subscribed) calls startLoading, and "2" starts a purchase.
            val isButtonClickRedirectsToPlayStore =
                state.productsState?.let { PaywallStateHelper.isBillingProblem(it) } == true || state.isSubscribed
            val buttonClickAction = if (isButtonClickRedirectsToPlayStore) "1" else "2"
            binding.btnContinue.tag = buttonClickAction

            // Product details of a successfully loaded product, null when missing or empty
            val productsState = state.productsState
            val productDetailItems = if (productsState is ProductsState.Loaded) {
                val productResult = productsState.productResult
                if (productResult is ProductResult.Success) {
                    productResult.product.productDetailItems.takeIf { it.isNotEmpty() }
                } else {
                    null
                }
            } else {
                null
            }

            binding.btnContinue.setText(
                when {
                    state.isSubscribed -> R.string.paywalllib_reminder_purchase_btn_error
                    productDetailItems == null -> R.string.paywalllib_reminder_purchase_btn_error
                    productsState?.let { PaywallStateHelper.isBillingProblem(it) } == true -> R.string.paywalllib_reminder_purchase_btn_error
                    state.isFreeTrialEnabled -> R.string.paywalllib_start_free_trial
                    else -> R.string.paywalllib_continue
                }
            )

            when (state.isFreeTrialEnabled) {
                true -> binding.tvTrialEnabled.setText(R.string.paywalllib_three_days_enabled)

                false -> binding.tvTrialEnabled.setText(R.string.paywalllib_enable_free_trial)
            }

            binding.loadingContainer.visibility =
                if (PaywallStateHelper.isLoading(state)) View.VISIBLE else View.GONE
            binding.purchaseButtonLoadingContainer.visibility =
                if (PaywallStateHelper.isLoading(state)) View.VISIBLE else View.GONE
        }

        collectStateFlow(this, viewModel.restoreStateFlow, state = Lifecycle.State.RESUMED) {
            // Each restore emission is acknowledged before it is acted on.
            viewModel.restoreStateHandled()
            when (it) {
                is RestoreState.Idle -> {}
                is RestoreState.Loading -> BindingInflater.show(binding.loadingContainer)
                is RestoreState.Finished -> {
                    BindingInflater.hide(binding.loadingContainer)
                    // Only a successful restore closes the screen. A failed one shows a toast and
                    // the paywall stays open.
                    if (it.isRestored) {
                        activity?.let { activity ->
                            activity.showToast(R.string.subscription_restored)
                        }
                        setFragmentResult(SocialProofPaywallFragmentResultAction.Restored)
                    } else {
                        activity?.let { activity ->
                            activity.showToast(R.string.no_active_subscription)
                        }
                    }
                }
            }
        }

        val reviews = binding.recyclerViewReviews
        reviews.adapter = reviewAdapter
        val layoutManager =
            ScalableLayoutManager(requireContext())
        reviews.layoutManager = layoutManager
        // This cast throws if ScalableLayoutManager is not a LinearLayoutManager.
        val linearLayoutManager = reviews.layoutManager as LinearLayoutManager
        // A value of -1 means no review position has been recorded yet. The holder is shared with
        // the scroll listener so it can track changes.
        val currentPosition = Ref.IntRef().apply { element = -1 }

        reviews.addOnScrollListener(
            ReviewScrollListener(
                linearLayoutManager = linearLayoutManager,
                currentPosition = currentPosition,
                onStateChanged = { stopPosition ->
                    EventBox.logEvent("reviewSwipe", "result" to stopPosition.toString())
                }
            )
        )

        LinearSnapHelper().also { linearSnapHelper ->
            linearSnapHelper.attachToRecyclerView(reviews)
        }

        binding.tvFreeTrialUIRestore.setOnClickListener {
            viewModel.restoreSubscription()
        }

        // button click
        binding.tvPrivacy.setOnClickListener { AppLinks.openPrivacyPolicy(requireActivity()) }
        binding.tvTerms.setOnClickListener { AppLinks.openTermsOfUse(requireActivity()) }
        binding.switchFreeTrial.setOnCheckedChangeListener { compoundButton, checked ->
            if (!viewModel.isLoading()) {
                viewModel.setFreeTrialStateChecked(checked)
            }
        }

        binding.btnGoPlayStore.setOnClickListener { AppLinks.openSubscriptions(requireActivity()) }

        binding.imgClose.setOnClickListener {
            if (!viewModel.isLoading()) {
                viewModel.logEvent("proBack")
                setFragmentResult(SocialProofPaywallFragmentResultAction.Closed)
            }
        }

        binding.btnContinue.setOnClickListener { view ->
            if (!viewModel.isLoading()) {
                // If the tag is missing (before the first state emission sets it), the click does
                // nothing.
                val clickAction = (view.tag as? String) ?: return@setOnClickListener

                if (clickAction == "1") {
                    viewModel.startLoading()
                }

                if (clickAction == "2") {
                    activity?.let { activity ->
                        viewModel.startPurchase(activity)
                    }
                }
            }
        }
    }

    companion object {
        private const val ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST =
            "ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST"
        private const val RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT =
            "RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT"

        // Marks a system bar color that has not been saved
        private const val UNSET_COLOR = -9982
    }
}
