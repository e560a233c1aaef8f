/*
 * Shows a paywall with a swipeable list of reviews, a free-trial switch, a restore link and a
 * continue button. It gets its request from the arguments and reports back to the caller through a
 * fragment result. Two state flows from the view model drive the screen, and each is collected
 * only while the fragment is resumed. While its view exists, the fragment draws behind transparent
 * system bars, and it puts the previous window setup back when the view is destroyed.
 */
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
import app.ui.click.ItemClickListener
import app.ui.paywall.FragmentSocialProofBinding
import app.util.showToast
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist.SeeAllOrCloseClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallWindowHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.ViewClickListener
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager2
import helpers.AppRatingHelper
import kotlin.jvm.internal.Ref
import net.elvalia.analyticslib.eventbox.EventBox
import viewutils.gone
import viewutils.visible

class SocialProofPaywallFragment : Fragment() {

    /**
     * Created in onCreate, so onViewCreated, the listeners and onPurchaseClick can all use it.
     */
    internal lateinit var viewModel: SocialProofPaywallViewModel

    /**
     * Kept in a field so onHiddenChanged can turn it on and off. It is registered with
     * viewLifecycleOwner, so it is removed when the view is destroyed.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Captured in onViewCreated before the bars are made transparent, and written back in
     * onDestroyView only if one was captured.
     */
    private var statusBarColor: Int = UNSET_COLOR
    private var navigationBarColor: Int = UNSET_COLOR

    /**
     * Belongs to the fragment, so it outlives a recreated view, and each state emission replaces
     * its whole list.
     */
    private val reviewAdapter = SocialProofAdapter()

    /**
     * Requires the request argument, and the !! throws if it is missing. The result action is
     * wrapped in a Bundle and sent under the key the caller put in the request.
     */
    internal fun setFragmentResult(resultAction: SocialProofPaywallFragmentResultAction) {
        val fragmentRequest =
            arguments?.getParcelable<SocialProofPaywallFragmentRequest>(ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST)!!
        val requestKey = fragmentRequest.requestKey
        val result = Bundle().apply {
            putParcelable(RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT, resultAction)
        }
        setFragmentResult(requestKey, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has the same precondition as setFragmentResult: the arguments must hold the request or
        // this throws.
        val fragmentRequest =
            arguments?.getParcelable<SocialProofPaywallFragmentRequest>(ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST)!!
        // The factory passes the request to the view model's initializer, and ViewModelProvider
        // reuses an existing instance for this owner.
        viewModel = ViewModelProvider(
            this, viewModelFactory {
                initializer(SocialProofPaywallViewModel.initializer(fragmentRequest))
            }
        )[SocialProofPaywallViewModel::class.java]
    }

    /**
     * Binding is used here only to return the root, and onViewCreated binds the same view again.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentSocialProofBinding.bind(
        inflater.inflate(
            R.layout.paywalllib_fragment_social_proof, container, false
        )
    ).rootView

    /**
     * Edge-to-edge is always turned off again, but a saved color is written back only if
     * onViewCreated captured one. This runs before super.
     */
    override fun onDestroyView() {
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
        // Stops a hidden fragment from catching back presses meant for whatever is shown instead.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentSocialProofBinding.bind(view)

        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback stays enabled, so a back press during loading is swallowed and does
                // nothing.
                if (!viewModel.isLoading()) {
                    viewModel.logEvent("proBack")
                    setFragmentResult(SocialProofPaywallFragmentResultAction.Closed)
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback!!
        )
        // Saves the current colors before they are overwritten, so onDestroyView can put them
        // back.
        activity?.window?.let { window ->
            statusBarColor = window.statusBarColor
            navigationBarColor = window.navigationBarColor
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PaywallWindowHelper.disableNavBarContrast(window)
            }
            // Setting both to false gives light icons on the transparent, dark-backed bars.
            WindowCompat.getInsetsController(window, binding.rootView)?.apply {
                isAppearanceLightNavigationBars = false
                isAppearanceLightStatusBars = false
            }
        }

        InsetsManager2.handleInsets(view, binding.spaceBottom, binding.spaceTop)

        // A purchase that ends in VerifyOutcome or Skipped sends Purchased and skips the rest of
        // the rendering for that state.
        collectStateFlow(viewModel.stateFlow, state = Lifecycle.State.RESUMED) { state ->
            if (state.purchase is PurchaseState.Result && (
                        state.purchase.result is ProcessResult.VerifyOutcome || state.purchase.result is ProcessResult.Skipped)
            ) {
                setFragmentResult(SocialProofPaywallFragmentResultAction.Purchased)
                return@collectStateFlow
            }
            reviewAdapter.apply {
                reviews.clear()
                reviews.addAll(state.reviewItems)
                notifyDataSetChanged()
            }

            binding.recyclerViewReviews.visibility = state.contentVisibility()
            binding.layoutTrialSwitch.visibility = state.contentVisibility()

            // INVISIBLE rather than GONE keeps the space reserved while products load, so the
            // layout does not jump.
            binding.layoutLeafs.visibility =
                if (state.products is ProductsState.Loading) View.INVISIBLE else View.VISIBLE
            binding.layoutTitleAndSubtitle.visibility =
                if (state.products is ProductsState.Loading) View.INVISIBLE else View.VISIBLE

            binding.tvNoPayment.visibility = state.paymentVisibility()
            binding.imgNoPayment.visibility = state.paymentVisibility()

            // The two conditions rule each other out through isBillingAvailable, so at most one of
            // these two views is visible.
            binding.tvNoConnection.isVisible =
                state.isBillingAvailable && state.products?.let { PaywallStateHelper.isBillingProblem(it) } == true
            binding.layoutPlayBillingProblem.isVisible = !state.isBillingAvailable

            // The tag tells the continue click what to do. "1" (no products or Play billing
            // unavailable) calls startLoading, and "2" starts a purchase.
            val isButtonClickRedirectsToPlayStore =
                state.products?.let { PaywallStateHelper.isBillingProblem(it) } == true || !state.isBillingAvailable
            // This tag is read by onPurchaseClick, so a change to these values must be made there
            // too.
            val buttonClickAction = if (isButtonClickRedirectsToPlayStore) "1" else "2"
            binding.btnContinue.tag = buttonClickAction

            // Product details of a successfully loaded product, null when missing or empty
            val productsState = state.products
            val productDetailItems = if (productsState is ProductsState.Loaded) {
                val productResult = productsState.product
                if (productResult is Product.Failure) {
                    productResult.itemViewState.items.takeIf { it.isNotEmpty() }
                } else {
                    null
                }
            } else {
                null
            }

            // The first matching branch wins. For example, with billing available, detail items
            // present, no billing problem and isYearly true, the text is start free trial. If
            // isYearly is false, it is continue.
            binding.btnContinue.setText(
                when {
                    !state.isBillingAvailable -> R.string.paywalllib_reminder_purchase_btn_error
                    productDetailItems == null -> R.string.paywalllib_reminder_purchase_btn_error
                    productsState?.let { PaywallStateHelper.isBillingProblem(it) } == true -> R.string.paywalllib_reminder_purchase_btn_error
                    state.isYearly -> R.string.paywalllib_start_free_trial
                    else -> R.string.paywalllib_continue
                }
            )

            when (state.isYearly) {
                true -> binding.tvTrialEnabled.setText(R.string.paywalllib_three_days_enabled)

                false -> binding.tvTrialEnabled.setText(R.string.paywalllib_enable_free_trial)
            }

            // Both spinners follow the same helper result, so they always appear and disappear
            // together.
            binding.loadingContainer.visibility =
                if (PaywallStateHelper.isLoading(state)) View.VISIBLE else View.GONE
            binding.purchaseButtonLoadingContainer.visibility =
                if (PaywallStateHelper.isLoading(state)) View.VISIBLE else View.GONE
        }

        collectStateFlow(viewModel.restoreStateFlow, state = Lifecycle.State.RESUMED) {
            viewModel.restoreStateHandled()
            // Only a restored result closes the paywall, with a toast first. A result that is not
            // restored shows a different toast and leaves the screen open.
            when (it) {
                is RestoreState.Idle -> {}
                is RestoreState.Loading -> binding.loadingContainer.visible()
                is RestoreState.Result -> {
                    binding.loadingContainer.gone()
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
        // The cast throws unless ScalableLayoutManager extends LinearLayoutManager.
        val linearLayoutManager = reviews.layoutManager as LinearLayoutManager
        // Starts at -1 and is handed to the scroll listener, which keeps its value between
        // scrolls.
        val currentPosition = Ref.IntRef().apply { element = -1 }

        // Logs a reviewSwipe event whose result is the stop position passed back by the listener,
        // as a string.
        reviews.addOnScrollListener(
            ReviewScrollListener(
                linearLayoutManager = linearLayoutManager,
                currentPosition = currentPosition,
                onStateChanged = { stopPosition ->
                    EventBox.logEvent("reviewSwipe", "result" to stopPosition.toString())
                }
            )
        )

        // Makes a fling settle with one review centered instead of stopping partway.
        LinearSnapHelper().also { linearSnapHelper ->
            linearSnapHelper.attachToRecyclerView(reviews)
        }

        binding.tvFreeTrialUIRestore.setOnClickListener {
            viewModel.restoreSubscription()
        }

        // button click
        binding.tvPrivacy.setOnClickListener(ViewClickListener(this, 1))
        binding.tvTerms.setOnClickListener { AppRatingHelper.openTermsOfUse(requireActivity()) }
        // Switch changes during loading are not passed to the view model.
        binding.switchFreeTrial.setOnCheckedChangeListener { compoundButton, checked ->
            if (!viewModel.isLoading()) {
                viewModel.onSwitchChange(checked)
            }
        }

        binding.btnGoPlayStore.setOnClickListener { AppRatingHelper.openStorePage(requireActivity()) }

        binding.imgClose.setOnClickListener(SeeAllOrCloseClickListener(this, 1))

        binding.btnContinue.setOnClickListener(ItemClickListener(this, 2))
    }

    /**
     * Lives in the companion and takes the fragment as a parameter, so it reaches the view model
     * through that fragment.
     */
    companion object {
        /**
         * The continue button's click: ignored while loading; the tag set from the state picks the
         * action.
         */
        fun onPurchaseClick(fragment: SocialProofPaywallFragment, view: View) {
            if (!fragment.viewModel.isLoading()) {
                // A tag that is null or not a String ends the click with nothing done.
                val clickAction = (view.tag as? String) ?: return

                if (clickAction == "1") {
                    fragment.viewModel.startLoading()
                }

                // Any tag value other than "1" or "2" falls through both checks and does nothing.
                if (clickAction == "2") {
                    // A purchase needs the activity. If the fragment is detached, the click is
                    // dropped.
                    fragment.activity?.let { activity ->
                        fragment.viewModel.startPurchase(activity)
                    }
                }
            }
        }

        /**
         * The same key is used to read the request in onCreate and in setFragmentResult.
         */
        private const val ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST =
            "ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST"
        private const val RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT =
            "RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT"

        // Marks a system bar color that has not been saved
        private const val UNSET_COLOR = -9982
    }
}
