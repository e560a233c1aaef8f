/*
 * Shows a bottom-sheet dialog with a title, an optional subtitle, two buttons and, if enabled, a
 * native ad. create() puts an ActionBottomSheetData in the arguments, and onViewCreated reads it
 * back to fill the texts and wire the buttons. onCreateView installs a SheetShowListener. When the
 * dialog is shown, it stores the sheet's behavior in bottomSheetBehavior and registers
 * bottomSheetCallback and globalLayoutListener. onPause undoes those registrations and dismisses
 * the dialog. The button listeners post an ActionBottomSheetResult under the data's requestKey,
 * and registerResultListener delivers it to the caller.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.adlib.formats.nativead.NativeAdLoadState
import com.elvalia.adlib.formats.nativead.NativeAdTheme
import com.elvalia.adlib.R as AdlibR
import com.elvalia.dialogslib.R
import app.databinding.NativeAdBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.binding.ViewBindingDelegate
import viewutils.hide
import viewutils.invisible
import viewutils.visible

class ActionBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Inflates the dialog layout; SheetShowListener also uses it to reach rootLayout.
     */
    val binding by ViewBindingDelegate<NativeAdBinding>(R.layout.dialogslib_action_bottom_sheet)

    /**
     * Set by SheetShowListener when the dialog is shown and cleared in onPause, so it is null
     * before showing and after pausing; every use goes through a safe call.
     */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * One instance is kept so that onPause removes the same object that SheetShowListener added to
     * the view tree observer.
     */
    val globalLayoutListener = SheetLayoutListener(this)

    /**
     * Held as a field for the same reason as globalLayoutListener: onPause must remove the exact
     * callback object SheetShowListener registered.
     */
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // no-op
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only STATE_COLLAPSED triggers a call, which sets STATE_HIDDEN. Every other state is
            // ignored.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which happens after onCreate, so
        // the theme applies to the sheet window.
        setStyle(STYLE_NORMAL, R.style.DialogslibBottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog exists by this point, but its bottom sheet container is only usable once it
        // is shown, hence the show listener; if dialog is null, no behavior is captured and
        // nothing is registered.
        dialog?.setOnShowListener(SheetShowListener(this))
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches any ad view before the view hierarchy is destroyed.
        binding.adContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onPause() {
        // The callback is removed before the field is nulled, since the field is the only
        // reference to the behavior here.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null
        // rootLayout is still valid in onPause because the view is destroyed later.
        binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        // Any pause closes the dialog; dismissAllowingStateLoss is used because this may run when
        // state saving is near, where a plain dismiss could throw.
        dismissAllowingStateLoss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the dialog was not built through create(), and !! throws if
        // the parcelable is missing under the key.
        val data = requireArguments().getParcelable<ActionBottomSheetData>(ACTION_BOTTOM_SHEET_DIALOG_BUNDLE)!!

        binding.primaryButton.setText(data.primaryBtnTextResId)
        binding.secondaryButton.setText(data.secondaryBtnTextResId)
        binding.titleText.setText(data.titleTextResId)
        // A zero resource id means there is no subtitle; setText(0) would fail, since 0 is not a
        // valid resource id, so the view is hidden instead.
        if (data.subTitleTextResId == 0) {
            binding.subTitleText.invisible()
        } else {
            binding.subTitleText.setText(data.subTitleTextResId)
        }

        if (data.isNativeAdEnabled) {
            // The coroutine runs in the fragment's lifecycleScope and is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                // Fails fast with an IllegalStateException if the ad manager was never
                // initialized.
                val adManager = AdManagerHolder.adManager
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                // collectLatest cancels handling of an older state when a new one arrives, so each
                // emission rebuilds or clears the ad from scratch.
                adManager.nativeAd.collectLatest { nativeAdLoadState ->
                    when (nativeAdLoadState) {
                        NativeAdLoadState.NotLoaded -> {
                            binding.adContainer.removeAllViews()
                            binding.adContainer.hide()
                        }

                        is NativeAdLoadState.Loaded -> {
                            binding.adContainer.visible()
                            // Inflated without a parent and added to adContainer at the end; the
                            // cast throws ClassCastException if the layout root is not a
                            // NativeAdView.
                            val nativeAdView = layoutInflater.inflate(
                                R.layout.admob_native_ad_dialog,
                                null
                            ) as NativeAdView

                            val nativeAd = nativeAdLoadState.nativeAd
                            // The theme is fixed to Dark, so only the Dark branches of the when
                            // blocks below run.
                            val adTheme = NativeAdTheme.Dark

                            nativeAdView.descendantFocusability =
                                ViewGroup.FOCUS_BLOCK_DESCENDANTS

                            // Asset views are registered on the NativeAdView before setNativeAd so
                            // that the ad SDK can attach its handling to them.
                            nativeAdView.bodyView =
                                nativeAdView.findViewById(AdlibR.id.appinstall_body)
                            nativeAdView.mediaView =
                                nativeAdView.findViewById<MediaView>(AdlibR.id.appinstall_media) as MediaView
                            nativeAdView.iconView =
                                nativeAdView.findViewById(AdlibR.id.appinstall_app_icon)
                            nativeAdView.headlineView =
                                nativeAdView.findViewById(AdlibR.id.appinstall_headline)
                            nativeAdView.callToActionView =
                                nativeAdView.findViewById(AdlibR.id.appinstall_call_to_action)

                            // Any exception in this styling block is caught and ignored, for
                            // example the !! on a missing layout_inner_card. Media, asset hiding
                            // and setNativeAd still run afterwards, with the remaining assets left
                            // unstyled.
                            try {
                                val card: ConstraintLayout =
                                    nativeAdView.findViewById<ConstraintLayout>(AdlibR.id.layout_inner_card)!!

                                when (adTheme) {
                                    NativeAdTheme.Light -> {
                                        card.setBackgroundResource(AdlibR.drawable.adlib_native_card_bg_light)
                                    }
                                    NativeAdTheme.Dark -> {
                                        card.setBackgroundResource(AdlibR.drawable.adlib_native_card_bg_dark)
                                    }
                                }

                                (nativeAdView.bodyView as? AppCompatTextView)?.let { textView ->
                                    textView.text = nativeAd.body
                                    when (adTheme) {
                                        NativeAdTheme.Light -> {
                                            textView.setTextAppearance(
                                                AdlibR.style.AdlibNativeBodyTextStyleLight
                                            )
                                        }
                                        NativeAdTheme.Dark -> {
                                            textView.setTextAppearance(
                                                AdlibR.style.AdlibNativeBodyTextStyleDark
                                            )
                                        }
                                    }
                                }

                                (nativeAdView.headlineView as? AppCompatTextView)?.let { textView ->
                                    textView.text = nativeAd.headline
                                    when (adTheme) {
                                        NativeAdTheme.Light -> {
                                            textView.setTextAppearance(
                                                AdlibR.style.AdlibNativeHeadlineTextStyleLight
                                            )
                                        }
                                        NativeAdTheme.Dark -> {
                                            textView.setTextAppearance(
                                                AdlibR.style.AdlibNativeHeadlineTextStyleDark
                                            )
                                        }
                                    }
                                }

                                (nativeAdView.callToActionView as? AppCompatTextView)?.let { textView ->
                                    textView.text = nativeAd.callToAction
                                    when (adTheme) {
                                        NativeAdTheme.Light -> {
                                            textView.setTextAppearance(
                                                AdlibR.style.AdlibNativeBtnTextStyleLight
                                            )
                                        }
                                        NativeAdTheme.Dark -> {
                                            textView.setTextAppearance(
                                                AdlibR.style.AdlibNativeBtnTextStyleDark
                                            )
                                        }
                                    }
                                }

                                // The icon drawable is set only when the ad has an icon, but the
                                // corner radius from the dimen resource is applied in either case.
                                val appIconView = nativeAdView.iconView
                                ((appIconView as? ShapeableImageView))?.let { shapeableImageView ->
                                    val appIcon = nativeAd.icon
                                    if (appIcon != null) {
                                        shapeableImageView.setImageDrawable(appIcon.drawable)
                                    }

                                    shapeableImageView.shapeAppearanceModel =
                                        shapeableImageView.shapeAppearanceModel.toBuilder()
                                            .setAllCornerSizes(
                                                shapeableImageView.resources.getDimensionPixelSize(
                                                    AdlibR.dimen.adlib_native_app_icon_corner_radius
                                                ).toFloat()
                                            )
                                            .build()
                                }
                            } catch (ignore: Exception) {
                            }

                            // Skipped when the layout has no media view.
                            nativeAdView.mediaView?.setMediaContent(nativeAd.mediaContent)

                            // Hide the views of assets this ad does not have.
                            if (nativeAd.price == null) {
                                nativeAdView.priceView?.visibility = View.INVISIBLE
                            }
                            if (nativeAd.store == null) {
                                nativeAdView.storeView?.visibility = View.INVISIBLE
                            }
                            if (nativeAd.starRating == null) {
                                nativeAdView.starRatingView?.visibility = View.INVISIBLE
                            }

                            // Binds the ad only after every asset view is registered and filled.
                            nativeAdView.setNativeAd(nativeAd)
                            // Clearing first makes a later Loaded state replace the current ad
                            // view instead of stacking a second one.
                            binding.adContainer.removeAllViews()
                            binding.adContainer.addView(nativeAdView)
                        }
                    }
                }
            }
        }

        // Both listeners get the same data and post their result under data.requestKey.
        binding.primaryButton.setOnClickListener(PrimaryButtonListener(this, data))
        binding.secondaryButton.setOnClickListener(SecondaryButtonListener(this, data))
    }

    /**
     * create() is the way to build the dialog, because onViewCreated requires the argument it
     * writes.
     */
    companion object ActionBottomSheetLauncher {
        private const val ACTION_BOTTOM_SHEET_DIALOG_BUNDLE = "ActionBottomSheetDialogBundle"

        fun create(actionBottomSheetData: ActionBottomSheetData): ActionBottomSheetDialog {
            val actionBottomSheetDialog = ActionBottomSheetDialog()
            actionBottomSheetDialog.arguments = Bundle().apply {
                putParcelable(ACTION_BOTTOM_SHEET_DIALOG_BUNDLE, actionBottomSheetData)
            }
            return actionBottomSheetDialog
        }

        /**
         * requestKey must equal the data's requestKey, because the result bundle stores the value
         * under that same key. The fragmentManager must be the one the dialog posts its result to.
         * The listener only fires while lifecycleOwner is at least STARTED, and registering again
         * with the same key replaces the earlier listener.
         */
        fun registerResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (ActionBottomSheetResult) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { _, bundle ->
                val result = bundle.getParcelable<ActionBottomSheetResult>(requestKey)
                // Throws if the bundle has no ActionBottomSheetResult under requestKey.
                resultListener(result!!)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from showing, for example after the manager has saved its
        // state, is ignored, so the dialog simply does not appear.
        try {
            super.show(manager, tag)
        } catch (ignore: IllegalStateException) {
        }
    }
}
