/*
 * Shows a rewarded ad for a triggered item id and records that id in the shared rewarded store
 * once the reward is earned. The trigger event is consumed before anything else, and a callback
 * that calls notifyRewardedAdClosed on the view model is handed to the ad's full-screen content
 * callback. If no rewarded ad is ready, nothing is shown.
 */
package com.elvalia.cartoonlib.ui.edit

import ads.reward.AdDismissCallback
import ads.reward.RewardEarnedListener
import ads.reward.RewardListenerWrapper
import ads.reward.RewardedItemStore
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.AdManagerHolder
import kotlin.jvm.internal.Ref

class RewardedTriggerObserver(private val fragment: EditFragment) : (String) -> Unit {
    override fun invoke(nonLockedItemId: String) {
        // An empty id means no pending trigger, so the event is left unconsumed and no ad is
        // shown.
        if (nonLockedItemId.isEmpty()) return

        fragment.viewModel.consumeRewardedTriggerEvent()

        val activity = fragment.requireActivity()
        val onAdShowed: (Boolean) -> Unit = { isShowed ->
            fragment.viewModel.notifyRewardedAdClosed()
        }
        val onRewardEarned: () -> Unit = {
            RewardedItemStore.rewardedItemIds.add(nonLockedItemId)
        }

        val adManager = AdManagerHolder.adManager
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        if (adManager.isRewardedAdReady()) {
            // The callbacks receive their own holders so they can refer to themselves
            val callbackRef = Ref.ObjectRef<FullScreenContentCallback>()
            callbackRef.element = AdDismissCallback(callbackRef, onAdShowed)
            val listenerRef = Ref.ObjectRef<RewardEarnedListener>()
            listenerRef.element = RewardEarnedListener(onRewardEarned)
            val callback = callbackRef.element
            val rewardListener = RewardListenerWrapper(listenerRef)
            val rewardedAdManager = AdManagerHolder.adManager
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            rewardedAdManager.showRewardedAd(activity, callback, rewardListener)
        }
    }
}
