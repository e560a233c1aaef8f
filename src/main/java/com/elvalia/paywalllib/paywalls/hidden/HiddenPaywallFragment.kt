/*
 * Shows a full-screen paywall whose state lives in a HiddenPaywallViewModel built from a
 * parcelable request stored in the fragment arguments. onViewCreated saves the window's bar colors
 * and makes the bars transparent, and onDestroyView puts the saved colors back. onViewCreated also
 * wires back presses, clicks and two state flows. The UI-state flow drives the trial texts, the
 * product and loading views, and the purchase button's text and tag. The click handler then reads
 * that tag to either buy or reload. Outcomes leave only through setFragmentResult under the
 * request's requestKey, so the host must listen on that key.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.google.android.material.shape.ShapeAppearanceModel
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.paywalllib.R
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager2
import app.ui.paywall.FragmentPaywallHiddenBinding
import app.util.showToast
import viewutils.gone
import viewutils.hide
import viewutils.show
import viewutils.visible
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanCropClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanSaveClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallWindowHelper

internal class HiddenPaywallFragment : Fragment() {
    companion object {
        private const val defaultResultFlag: Int = 0

        // Marks a backup that was never taken
        private const val statusBarColorBackupDefValue: Int = -9982
        private const val navigationBarColorBackupDefValue: Int = -9982
    }

    /**
     * Assigned in onCreate, before any view or listener exists. It is non-private so
     * FreeTrialCheckedChangeListener can reach it. Reading it before onCreate throws.
     */
    lateinit var viewModel: HiddenPaywallViewModel
    /**
     * Kept in a field so onHiddenChanged can toggle it. It stays null until onViewCreated runs.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Both backups start at the sentinel, so onDestroyView restores nothing if onViewCreated had
     * no window to read from.
     */
    private var statusBarColorBackup: Int = statusBarColorBackupDefValue
    private var navigationBarColorBackup: Int = navigationBarColorBackupDefValue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is read once and captured by the initializer. That initializer runs only
        // when the provider holds no stored view model, so a recreated fragment keeps the view
        // model built from the first request.
        val request = fragmentRequest
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory {
                    addInitializer(HiddenPaywallViewModel::class) {
                        HiddenPaywallViewModel(fragmentRequest = request)
                    }
                }
            ).get(HiddenPaywallViewModel::class.java)
    }

    /**
     * The outcome of a restore arrives later through restoreStateFlow, not from this call.
     */
    private val onRestoreClicked = { _: View ->
        viewModel.restoreSubscription()
    }

    /**
     * Each access parses the arguments again. The !! throws if the request is missing under this
     * key, so every use below depends on the host having set it.
     */
    private val fragmentRequest: HiddenPaywallFragmentRequest
        get() = arguments?.getParcelable<HiddenPaywallFragmentRequest>(
            "ARGUMENT_KEY_HIDDEN_PAYWALL_FRAGMENT_REQUEST"
        )!!

    /**
     * Wraps the action under a fixed result key and posts it on the request's own requestKey. The
     * host tells closed, purchased and restored apart only by the action inside the bundle.
     */
    internal fun sendResult(hiddenPaywallFragmentResultAction: HiddenPaywallFragmentResultAction) {
        val bundle = Bundle().apply {
            putParcelable("RESULT_KEY_HIDDEN_PAYWALL_FRAGMENT_RESULT", hiddenPaywallFragmentResultAction)
        }
        setFragmentResult(
            requestKey = fragmentRequest.requestKey,
            result = bundle
        )
    }

    /**
     * Clicks are ignored while the view model reports loading. Tag "2" needs an attached activity
     * to start billing; tag "1" refetches the products. Any other tag, or none, does nothing.
     */
    internal val onPurchaseClicked: ((View) -> Unit) = { view ->
        if (!viewModel.isLoading) {
            when (view.tag as? String) {
                "2" -> {
                    activity?.let {
                        viewModel.startPurchase(it)
                    }
                }

                "1" -> {
                    viewModel.loadData()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.paywalllib_fragment_paywall_hidden,
            container,
            false
        ).run {
            // This binding only reaches root and is then dropped; onViewCreated binds the same
            // view again.
            FragmentPaywallHiddenBinding.bind(this)
        }.run {
            root.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    /**
     * Decor fitting is switched back on unconditionally. Each color is restored only if a backup
     * was actually taken, which is why this runs before super.
     */
    override fun onDestroyView() {
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)
            if (statusBarColorBackup != statusBarColorBackupDefValue) {
                window.statusBarColor = statusBarColorBackup
            }
            if (navigationBarColorBackup != navigationBarColorBackupDefValue) {
                window.navigationBarColor = navigationBarColorBackup
            }
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment stops claiming back presses, so they fall through to other callbacks.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentPaywallHiddenBinding.bind(view)
        // While loading, the enabled callback still consumes the press but sends nothing, so back
        // does nothing at all.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!viewModel.isLoading) {
                    viewModel.logEvent("proBack")
                    sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }
        }
        // Registered against viewLifecycleOwner, so the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)

        // The colors must be read before they are overwritten just below, or onDestroyView would
        // restore the transparent ones.
        activity?.window?.let { window ->
            statusBarColorBackup = window.statusBarColor
            navigationBarColorBackup = window.navigationBarColor

            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            // The navigation bar contrast is turned off only on Android 10 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PaywallWindowHelper.disableNavBarContrast(window)
            }

            // Passing false for both asks for light bar icons, suited to a dark background drawn
            // behind the transparent bars.
            val controller = WindowInsetsControllerCompat(window, binding.root)
            controller.isAppearanceLightStatusBars = false
            controller.isAppearanceLightNavigationBars = false
        }

        // Since the decor no longer fits system windows, these two views take up the bar space
        // instead.
        InsetsManager2.handleInsets(view, binding.topInsetView, binding.bottomInsetView)

        // Set the corner radius of the Play Store UI.
        binding.imgPlayStoreBg.apply {
            // The builder starts from the current model, so only the corner sizes change and the
            // other shape settings stay.
            shapeAppearanceModel = ShapeAppearanceModel.Builder(shapeAppearanceModel)
                .apply {
                    setAllCornerSizes(
                        resources.getDimensionPixelSize(
                            R.dimen.paywalllib_hidden_play_store_bg_corner_radius
                        ).toFloat()
                    )
                }
                .build()
        }

        // Glide.with(view) ties both image loads to this view.
        Glide.with(view)
            .load(fragmentRequest.firstImageUrl)
            .into(binding.imgFirst)
        Glide.with(view)
            .load(fragmentRequest.secondImageUrl)
            .into(binding.imgSecond)
        binding.tvTitle.text = resources.getString(
            R.string.paywalllib_hidden_paywall_title,
            getString(R.string.app_name)
        )

        // Paint the title text; the gradient spans the screen width
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        binding.tvTitle.run {
            // The gradient runs from (0,0) to (screenWidth, textSize). It is rotated 315°, the
            // same as -45°, about its center. For example, a width of 1080 and a textSize of 60
            // rotate it about (540,30). CLAMP repeats the end colors past the ends. The width
            // comes from the whole display, not from the text view.
            paint.shader = LinearGradient(
                0f, 0f, screenWidth, textSize,
                intArrayOf(
                    Color.parseColor("#FF7777"), // Red
                    Color.parseColor("#7A77FF") // Blue
                ),
                null,
                Shader.TileMode.CLAMP
            ).apply {
                setLocalMatrix(
                    Matrix().apply {
                        setRotate(
                            -45f + 360f,
                            (screenWidth - 0f) / 2f,
                            (textSize - 0f) / 2f
                        )
                    }
                )
            }
        }

        // A purchase result of VerifyOutcome or Skipped ends the paywall. Any other result, or no
        // result, falls through to the normal UI update.
        collectStateFlow(viewModel.uiStateFlow, Lifecycle.State.RESUMED) { uiState ->
            val isFinished =
                ((uiState.purchaseState as? PurchaseState.Result)?.result is ProcessResult.VerifyOutcome)
                        || ((uiState.purchaseState as? PurchaseState.Result)?.result is ProcessResult.Skipped)

            // A verified or already owned purchase counts as purchased. The rest of the UI is then
            // not updated.
            if (isFinished) {
                sendResult(HiddenPaywallFragmentResultAction.Purchased)
                return@collectStateFlow
            }

            binding.trialContainer.visibility = uiState.trialVisibility

            // The trial texts are only set while the container is visible. When it is hidden they
            // keep whatever state they had last.
            if (uiState.trialVisibility == View.VISIBLE) {
                if (uiState.isTrialExists) {
                    binding.tvTrialEnabled.show()
                    binding.tvTrialDisabled.hide()
                    binding.tvTrialDisabled2.hide()
                    binding.tvNoPayment.show()
                    binding.imgNoPayment.show()
                } else {
                    binding.tvTrialEnabled.hide()
                    binding.tvTrialDisabled.show()
                    binding.tvTrialDisabled2.show()
                    binding.tvNoPayment.hide()
                    binding.imgNoPayment.hide()
                }
            }

            // This nested when comes down to !isLoading && isValidProductList().
            binding.productGroup.isVisible = when (uiState.isLoading) {
                true -> false
                false -> when (uiState.isValidProductList()) {
                    true -> true
                    false -> false
                }
            }
            binding.loadingView.isVisible = uiState.isLoading

            binding.btnPurchase.run {
                // The tag picks the click action
                tag = when (uiState.isValidProductList() && !uiState.isLoading) {
                    // Start the purchase
                    true -> "2"
                    // Reload the products
                    false -> "1"
                }

                // Set text
                val stringRes = if (uiState.isLoading) {
                    // The label resolves as follows. Loading, a null or empty product list, or an
                    // invalid list all show the error text. A valid list shows the free-trial text
                    // when a trial exists and the continue text otherwise.
                    R.string.paywalllib_reminder_purchase_btn_error
                } else {
                    val products = uiState.products
                    when (products?.isNotEmpty()) {
                        true -> when (uiState.isValidProductList()) {
                            true -> when (uiState.isTrialExists) {
                                true -> R.string.paywalllib_start_free_trial
                                false -> R.string.paywalllib_continue
                            }
                            false -> R.string.paywalllib_reminder_purchase_btn_error
                        }

                        false, null -> R.string.paywalllib_reminder_purchase_btn_error
                    }
                }
                setText(stringRes)
            }

            binding.loadingContainer.run {
                // The restore flow also shows and hides this container, so whichever flow emits
                // last decides its visibility.
                isVisible = uiState.purchaseState is PurchaseState.Loading
            }

            // The overlay covers both the purchase and the product query.
            binding.loadingOverlay.isVisible =
                (uiState.purchaseState is PurchaseState.Loading) || (uiState.productState is ProductLoadState.Loading)
        }

        collectStateFlow(viewModel.restoreStateFlow, Lifecycle.State.RESUMED) { restoreState ->
            viewModel.restoreStateHandled()

            when (restoreState) {
                RestoreState.Idle -> {
                    // Do nothing
                }

                RestoreState.Loading -> {
                    binding.loadingContainer.visible()
                }

                is RestoreState.Result -> {
                    binding.loadingContainer.gone()

                    // Only a successful restore closes the paywall. A failure shows a toast and
                    // leaves the user on this screen.
                    if (restoreState.isSuccess) {
                        val message = R.string.subscription_restored
                        activity?.showToast(message)
                        sendResult(HiddenPaywallFragmentResultAction.Restored)
                    } else {
                        val message = R.string.no_active_subscription
                        activity?.showToast(message)
                    }
                }
            }
        }

        binding.tvTerms.setOnClickListener(ArtisanCropClickListener(this, 2))
        binding.tvPrivacy.setOnClickListener(ArtisanEditClickListener(this, 2))
        binding.tvCancelInfo.setOnClickListener(ArtisanSaveClickListener(this, 2))

        // Handle checkbox
        binding.trialSwitch.setOnCheckedChangeListener(FreeTrialCheckedChangeListener(this))
        binding.btnRestore.setOnClickListener(onRestoreClicked)
        binding.purchaseCard.setOnClickListener(onPurchaseClicked)
        // The card and the button share one handler. The card only acts if its own tag is "1" or
        // "2".
        binding.btnPurchase.setOnClickListener(onPurchaseClicked)
    }
}

/**
 * The hidden paywall's switch: checked selects the yearly product.
 */
internal class FreeTrialCheckedChangeListener(
    private val fragment: HiddenPaywallFragment
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Passes the checked state straight to the view model. The listener keeps no state, and
     * viewModel is already set because views are built after onCreate.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.onSwitchChange(isChecked)
    }
}
