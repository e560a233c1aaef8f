/*
 * Shows a paywall screen driven by a TrickyPaywallViewModel, which is built in onCreate from a
 * parcelable request stored in the arguments. onViewCreated saves the window's bar colors, makes
 * the window edge-to-edge with transparent bars and loads the cover images chosen by the request
 * type; onDestroyView puts the saved colors back. Two state flows are collected while RESUMED: the
 * main one sets visibility, texts and the Continue button's tag, and the restore one shows loading
 * and toasts. The Continue click handler reads that tag to choose between reloading data and
 * starting a purchase. Each outcome (Closed, Purchased, Restored) goes to the caller through
 * setFragmentResult under the request's key.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import res.R
import app.ui.paywall.PaywallScreenBinding
import viewutils.gone
import viewutils.hide
import viewutils.show
import viewutils.visible
import app.util.showToast
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallWindowHelper
import com.bumptech.glide.Glide
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager2

class TrickyPaywallFragment : Fragment() {

  /**
   * Created in onViewCreated and tied to the view lifecycle. It is disabled while the fragment is
   * hidden and after a back press has closed the screen, so later presses go to the dispatcher's
   * other callbacks.
   */
  private var backPressedCallback: OnBackPressedCallback? = null
  private lateinit var viewModel: TrickyPaywallViewModel

  /**
   * Reads the arguments again on every call. The !! throws if the fragment was created without a
   * request under this key.
   */
  private fun fragmentRequest() = arguments?.getParcelable<TrickyPaywallFragmentRequest>(
    "ARGUMENT_KEY_TRICKY_PAYWALL_FRAGMENT_REQUEST"
  )!!

  /**
   * -9982 marks a color that has not been captured yet. onDestroyView restores a bar color only
   * when it differs from this value.
   */
  private var statusBarColor = -9982
  private var navigationBarColor = -9982

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The initializer runs only when this owner has no TrickyPaywallViewModel yet. After a
    // configuration change the existing instance is reused, and the request is not read again.
    viewModel = ViewModelProvider(
      owner = this,
      factory = viewModelFactory {
        addInitializer(TrickyPaywallViewModel::class) {
          TrickyPaywallViewModel(paywallFragmentRequest = fragmentRequest())
        }
      }
    )[TrickyPaywallViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return PaywallScreenBinding.bind(
      inflater.inflate(
        R.layout.paywalllib_fragment_paywall_tricky,
        container,
        false,
      )
    ).root.apply {
      // Making the root focusable and requesting focus gives the paywall focus as soon as it is
      // shown.
      isFocusableInTouchMode = true
      requestFocus()
    }
  }

  private var isBackClosing = false

  override fun onDestroyView() {
    // Undoes the edge-to-edge setup from onViewCreated and restores only the bar colors that were
    // actually captured.
    activity?.window?.let { window ->
      WindowCompat.setDecorFitsSystemWindows(window, true)
      if (statusBarColor != -9982) {
        window.statusBarColor = statusBarColor
      }
      if (navigationBarColor != -9982) {
        window.navigationBarColor = navigationBarColor
      }
    }
    super.onDestroyView()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Back handling stays active only while the fragment is visible. While it is hidden, back
    // presses fall through to other callbacks.
    backPressedCallback?.isEnabled = !hidden
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = PaywallScreenBinding.bind(view)

    backPressedCallback = object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // Back is ignored while the view model reports loading, so the screen cannot close in the
        // middle of an operation.
        if (viewModel.isLoading()) return

        isBackClosing = true
        // The callback is disabled before the result is sent, so a repeated press cannot send
        // Closed a second time.
        backPressedCallback?.isEnabled = false
        viewModel.logEvent("proBack")
        sendResult(TrickyPaywallFragmentResultAction.Closed)
      }
    }

    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      backPressedCallback!!,
    )

    // The current colors are saved before they are overwritten, so onDestroyView can put them
    // back.
    activity?.window?.let { window ->
      statusBarColor = window.statusBarColor
      navigationBarColor = window.navigationBarColor

      WindowCompat.setDecorFitsSystemWindows(window, false)
      window.statusBarColor = Color.TRANSPARENT
      window.navigationBarColor = Color.TRANSPARENT
      // Only called on API 29 (Q) and above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        PaywallWindowHelper.disableNavBarContrast(window)
      }

      WindowInsetsControllerCompat(
        window,
        binding.root
      ).apply {
        // With both set to false, the bars use light icons over the dark, transparent background.
        isAppearanceLightStatusBars = false
        isAppearanceLightNavigationBars = false
      }
    }

    InsetsManager2.handleInsets(view, binding.spaceBottom, binding.spaceTop)

    // Applies the rounded corner size to the play store card background
    val playStoreCardBgShapeAppearanceModel = binding.viewPlayStoreCardBg.shapeAppearanceModel
      .toBuilder()
      .apply {
        setAllCornerSizes(
          resources.getDimensionPixelSize(R.dimen.paywalllib_tricky_play_store_bg_corner_radius)
            .toFloat()
        )
      }
      .build()
    binding.viewPlayStoreCardBg.shapeAppearanceModel = playStoreCardBgShapeAppearanceModel

    // Both image layouts share the same area. Hidden views are made INVISIBLE rather than GONE, so
    // they keep their size and the layout does not shift. Any other cover type leaves visibility
    // as inflated.
    when (val coverImage = fragmentRequest().coverImage) {
      is TrickyPaywallFragmentRequest.CoverImageData.BeforeAfter -> {
        binding.imgBefore.show()
        binding.imgAfter.show()
        binding.imgDivider.show()
        binding.imgSingle.visibility = View.INVISIBLE

        Glide.with(view).load(coverImage.beforeImageUrl).into(binding.imgBefore)
        Glide.with(view).load(coverImage.afterImageUrl).into(binding.imgAfter)
      }

      is TrickyPaywallFragmentRequest.CoverImageData.Single -> {
        binding.imgBefore.visibility = View.INVISIBLE
        binding.imgAfter.visibility = View.INVISIBLE
        binding.imgDivider.visibility = View.INVISIBLE
        binding.imgSingle.show()

        Glide.with(view).load(coverImage.imageUrl).into(binding.imgSingle)
      }

      else -> {}
    }

    collectStateFlow(
      flow = viewModel.stateFlow,
      state = Lifecycle.State.RESUMED,
    ) { state ->
      val purchaseResult = (state.purchaseFlow as? PurchaseFlowState.Result)?.processResult
      // A purchase that ends in VerifyOutcome or Skipped closes the screen with Purchased, and the
      // rest of the rendering for that state is skipped.
      if (purchaseResult is ProcessResult.VerifyOutcome || purchaseResult is ProcessResult.Skipped) {
        sendResult(TrickyPaywallFragmentResultAction.Purchased)
        return@collectStateFlow
      }

      binding.groupLoadedUi.visibility = state.contentVisibility()
      // The trial texts are updated only while the loaded content is visible.
      if (state.contentVisibility() == View.VISIBLE) {
        if (state.isSwitchChecked) {
          binding.tvTrialEnabled.show()
          binding.tvTrialDisabled.hide()
          binding.tvNoPayment.show()
          binding.imgNoPayment.show()
        } else {
          binding.tvTrialEnabled.hide()
          binding.tvTrialDisabled.show()
          binding.tvNoPayment.hide()
          binding.imgNoPayment.hide()
        }
      }

      // hasProductPurchase: the products could not be loaded. isError: Play billing unavailable.
      val isError = !state.playBillingAvailable
      val hasProductPurchase = state.productState?.hasProductPurchase() ?: false
      // The group is visible only when billing is available and hasProductPurchase is true. For
      // example, isError=false and hasProductPurchase=true give VISIBLE, while either condition
      // failing gives GONE.
      binding.groupNoConnection.visibility = if (isError || !hasProductPurchase) {
        View.GONE
      } else {
        View.VISIBLE
      }
      binding.groupPlayStore.visibility = if (isError) View.VISIBLE else View.GONE

      // The Continue click handler reads this tag. It is "1" when billing is unavailable or
      // hasProductPurchase is true, and "2" otherwise.
      binding.btnContinue.tag = if (hasProductPurchase || isError) {
        "1" // load_initial_data
      } else {
        "2" // start_purchase
      }

      val purchasedProduct = (state.productState as? PurchaseState.Purchased)?.product
      val products = (purchasedProduct as? Product.Failure)?.itemViewState?.items
      // The first matching branch wins. For example, with billing available, a non-empty product
      // list, hasProductPurchase false and the switch on, the button shows the free-trial text.
      binding.btnContinue.setText(
        when {
          isError -> R.string.paywalllib_reminder_purchase_btn_error
          products.isNullOrEmpty() -> R.string.paywalllib_reminder_purchase_btn_error

          hasProductPurchase -> R.string.paywalllib_reminder_purchase_btn_error
          state.isSwitchChecked -> R.string.paywalllib_start_free_trial
          else -> R.string.paywalllib_continue
        }
      )
      // The full-screen loader covers both product loading and purchase-flow loading. The button
      // overlay also shows while the product state is InProgress.
      val isLoading = state.productState is PurchaseState.Loading || state.purchaseFlow is PurchaseFlowState.Loading
      binding.loadingContainer.visibility = if (isLoading) {
        View.VISIBLE
      } else {
        View.GONE
      }
      binding.purchaseButtonLoadingContainer.visibility = if (isLoading || (state.productState is PurchaseState.InProgress)) {
        View.VISIBLE
      } else {
        View.GONE
      }

      // When userIdentifier is null, the text is formatted with "1000000" instead.
      binding.textViewJoinAmongFans.text = requireContext().getString(
        R.string.paywalllib_tricky_join_among_fans,
        state.userIdentifier ?: "1000000"
      )
    }

    // restoreStateHandled is called for each restore state before that state is rendered.
    collectStateFlow(
      flow = viewModel.restoreStateFlow,
      state = Lifecycle.State.RESUMED,
    ) { state ->
      viewModel.restoreStateHandled()

      when(state) {
        RestoreState.Idle -> {
          // no-op
        }

        RestoreState.Loading -> {
          binding.loadingContainer.visible()
        }

        is RestoreState.Result -> {
          binding.loadingContainer.gone()

          // A successful restore shows a toast and closes the screen with Restored. A failed
          // restore only shows a toast, and the paywall stays open.
          if (state.success) {
            activity?.let {
              it.showToast(
                R.string.subscription_restored,
              )
            }
            sendResult(TrickyPaywallFragmentResultAction.Restored)
          } else {
            activity?.let {
              it.showToast(
                R.string.no_active_subscription,
              )
            }
          }
        }
      }
    }

    binding.tvRestore.setOnClickListener {
      viewModel.restoreSubscription()
    }

    binding.tvPrivacy.setOnClickListener {
    }

    binding.tvTerms.setOnClickListener {
    }

    binding.switchFreeTrial.setOnCheckedChangeListener { _, isChecked ->
      viewModel.onSwitchChange(isChecked)
    }

    binding.btnGoPlayStore.setOnClickListener {
    }

    binding.imgClose.setOnClickListener {
      // Unlike back, the close icon sends Closed without checking loading state or logging an
      // event.
      sendResult(sendResult = TrickyPaywallFragmentResultAction.Closed)
    }

    // Clicks are ignored while loading. Otherwise the tag set by the state collector picks the
    // action, and a tag other than "1" or "2" does nothing.
    binding.btnContinue.setOnClickListener { view ->
      if (viewModel.isLoading()) return@setOnClickListener

      when (view.tag) {
        "1" -> viewModel.loadInitialData()
        "2" -> {
          // start_purchase
          val activity = activity ?: return@setOnClickListener
          // The purchase needs a live activity. If the fragment is detached, the click returns
          // early and no purchase starts.
          viewModel.startPurchase(activity)
        }
      }
    }
  }

  /**
   * The action is wrapped in a Bundle under a fixed key and sent with the request's requestKey, so
   * only the caller's listener for that key receives it.
   */
  private fun sendResult(sendResult: TrickyPaywallFragmentResultAction) {
    setFragmentResult(
      requestKey = fragmentRequest().requestKey,
      result = Bundle().apply {
        putParcelable("RESULT_KEY_TRICKY_PAYWALL_FRAGMENT_RESULT", sendResult)
      }
    )
  }

  companion object {
    const val INITIAL_INDEX = 0
  }
}
