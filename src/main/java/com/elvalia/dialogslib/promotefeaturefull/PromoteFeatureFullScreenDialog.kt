/*
 * Shows a full-screen dialog that pages through the promotions passed in its arguments, and closes
 * on either the close button or the action button. onCreate reads the list and the activity-scoped
 * PromotionViewModel, then starts its AutoScrollTimer. onViewCreated builds the pager and the
 * per-page button colors and texts, installs the slower scroller and schedules AutoScrollHelper.
 * onActivityCreated attaches a PromotionObserver, and onDestroy clears the helper's handler.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.binding.ViewBindingDelegate
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureFullBinding
import promotion.ActionButtonPageListener
import promotion.ActionTextPageListener
import promotion.AutoScrollHelper
import promotion.AutoScrollTimer
import promotion.PromotionObserver
import promotion.PromotionPagerAdapter
import promotion.PromotionViewModel
import promotion.SlowScroller

class PromoteFeatureFullScreenDialog : DialogFragment() {
    private val binding by ViewBindingDelegate<DialogPromoteFeatureFullBinding>(R.layout.dialog_promote_feature_full)

    /**
     * Set in onCreate from the arguments, with an empty list as the fallback, so it is non-null
     * from then on.
     */
    private var promotions: ArrayList<PromotionItem>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun getTheme() = R.style.BaseFullScreenDialogModal

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = PromotionPagerAdapter(promotions ?: arrayListOf())

        with(binding.viewPagerPromotion) {
            adapter = pagerAdapter
            // Keeps three pages on each side of the current one attached, so a list of seven or
            // fewer pages is held entirely.
            offscreenPageLimit = 3
        }

        // The colors and texts are built in promotions order, so entry i belongs to page i; the
        // page listeners below look them up by position.
        val promotionButtonColors = arrayListOf<Int>()
        promotions?.forEach {
            promotionButtonColors.add(
                ContextCompat.getColor(binding.root.context, it.buttonColorRes)
            )
        }
        val promotionButtonText = arrayListOf<String>()
        promotions?.forEach {
            promotionButtonText.add(getString(it.buttonTextRes))
        }
        binding.viewPagerPromotion.addOnPageChangeListener(
            ActionButtonPageListener(
                binding.layoutActionButton,
                promotionButtonColors
            )
        )
        binding.viewPagerPromotion.addOnPageChangeListener(
            ActionTextPageListener(
                binding.textViewAction,
                promotionButtonText
            )
        )

        // ViewPager does not report its initial page to change listeners, so the text for page 0
        // is set here directly.
        promotions?.firstOrNull()?.let { binding.textViewAction.text = getString(it.buttonTextRes) }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.layoutActionButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Replaces the pager's private mScroller with a SlowScroller so that page changes follow
        // the accelerate-decelerate curve. If the field is missing or cannot be set, the pager
        // keeps its own scroller.
        val interpolator = AccelerateDecelerateInterpolator()
        val scroller = SlowScroller(binding.root.context, interpolator)
        // Swap the pager's private scroller through reflection
        try {
            val vpi = ViewPager::class.java.getDeclaredField("mScroller")
            vpi.isAccessible = true
            vpi.set(binding.viewPagerPromotion, scroller)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }
        autoScroller.viewPager = binding.viewPagerPromotion
        // Runs the helper's runnable, if it has one, 2000 ms from now on its handler; onDestroy
        // removes it.
        autoScroller.runnable?.let { autoScroller.handler.postDelayed(it, 2000) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel?.promotionLiveData?.observe(this, PromotionObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        promotions = arguments?.getParcelableArrayList("KEY_BUNDLE_PROMOTIONS") ?: arrayListOf()

        // Scoped to the activity, so this PromotionViewModel and its timer are shared with the
        // activity and outlive the dialog. NewInstanceFactory needs a no-argument constructor.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )[PromotionViewModel::class.java]

        viewModel?.let { promotionViewModel ->
            val timer = AutoScrollTimer(promotionViewModel)
            promotionViewModel.autoScrollTimer = timer
            timer.start()
        }
    }

    var pagerAdapter: PromotionPagerAdapter? = null
    var viewModel: PromotionViewModel? = null

    override fun onDestroy() {
        // Passing null drops every pending callback and message on the helper's handler, including
        // the delayed auto-scroll runnable.
        autoScroller.handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Created with the fragment, so it already exists when onViewCreated assigns its pager.
     */
    private val autoScroller = AutoScrollHelper()
}
