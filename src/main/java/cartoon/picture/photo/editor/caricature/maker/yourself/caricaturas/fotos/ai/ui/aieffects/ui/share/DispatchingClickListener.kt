/*
 * Routes one click to one of five targets, with kind picking both the action and the type that
 * target is cast to: 0 a MelriVanShareFragment, 1 an OnboardingFragment, 2 an
 * ArtisanShareFragment, 3 an EraserToolbarView, and any other value a RateDialogFragment. The kind
 * and target must be passed as a matching pair, because a mismatch only fails as a
 * ClassCastException when the click arrives, not when the listener is built. No state is kept
 * between clicks, and every branch reads or writes the target's own fields.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share

import android.os.Bundle
import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.BaseFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.dialogslib.rate.RateAnalytics
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment

class DispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The clicked view v is not used; only kind and target decide what happens.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as MelriVanShareFragment
                fragment.sendResult(MelriVanShareFragmentResult.BackClicked)
            }
            1 -> {
                val fragment = target as OnboardingFragment
                // Set first, so the flag is already true by the time the scroll or
                // finishOnboarding runs.
                fragment.continueClicked = true
                val logger = fragment.eventLogger
                val bundle = Bundle()
                // The page is logged one-based, so currentPage 0 is sent as page 1.
                bundle.putInt("page", fragment.currentPage + 1)
                logger.logEvent(bundle, "onboarding_continue_clicked")
                // Scrolls to the next page, or finishes on the last one.
                if (fragment.currentPage < fragment.pageCount - 1) {
                    // With pageCount 3, pages 0 and 1 scroll to positions 1 and 2, and page 2 goes
                    // to finishOnboarding; currentPage itself is not changed here.
                    fragment.binding.itemsRecyclerView.smoothScrollToPosition(fragment.currentPage + 1)
                } else {
                    fragment.finishOnboarding()
                }
            }
            2 -> {
                val fragment: BaseFragment = target as ArtisanShareFragment
                // The cast to BaseFragment only widens the type, so openPaywall is called through
                // the base class with a ShareBadge launch origin.
                val badge = PurchaseLaunchOrigin.ShareBadge()
                fragment.openPaywall(PurchaseFragmentBundle(badge, null))
            }
            3 -> {
                val view = target as EraserToolbarView
                // Nothing happens if onApplyClick is not set.
                view.onApplyClick?.invoke()
            }
            else -> {
                val fragment = target as RateDialogFragment
                // Zero-based star index; no selection counts as one star.
                val selectedStar = fragment.binding.state?.clickIndex ?: -1
                // Indexes 0 to 3 thank the user. Only index 4, the fifth star, calls
                // onRateNowClicked, and nothing happens there if it is null.
                when (selectedStar) {
                    1 -> {
                        RateAnalytics.logRateEvent("rate_dialog_star2")
                        fragment.showThankYouToast()
                    }
                    2 -> {
                        RateAnalytics.logRateEvent("rate_dialog_star3")
                        fragment.showThankYouToast()
                    }
                    3 -> {
                        RateAnalytics.logRateEvent("rate_dialog_star4")
                        fragment.showThankYouToast()
                    }
                    4 -> {
                        RateAnalytics.logRateEvent("rate_dialog_star5")
                        fragment.onRateNowClicked?.invoke()
                    }
                    else -> {
                        // Index 0, and the -1 used when there is no state, both land here and are
                        // logged as one star.
                        RateAnalytics.logRateEvent("rate_dialog_star1")
                        fragment.showThankYouToast()
                    }
                }
                // Runs after every branch, so the rate-now callback and the toast both start
                // before the dialog closes.
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
