/*
 * Shows a rewarded ad through the shared AdManagerHolder and passes onRewardEarned to the ad
 * manager inside a listener.
 */
package ads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import ads.reward.RewardEarnedListener
import ads.reward.RewardListenerWrapper
import com.elvalia.adlib.AdManagerHolder
import kotlin.jvm.internal.Ref

/**
 * Shows the app's rewarded ad when one is ready; onRewardEarned runs once the user earns the reward.
 */
class RewardedAdHelper {

    fun show(context: Context, onRewardEarned: () -> Unit) {
        // The cast throws ClassCastException unless the context is a FragmentActivity.
        val activity = context as FragmentActivity
        // A null adManager means the holder was never initialized, so this throws.
        val adManager = AdManagerHolder.adManager
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        // When no ad is ready, nothing is shown and onRewardEarned is never called.
        if (adManager.isRewardedAdReady()) {
            // The callback is stored in a Ref.ObjectRef, and the wrapper receives that ref rather
            // than the listener.
            val listenerRef = Ref.ObjectRef<RewardEarnedListener>()
            listenerRef.element = RewardEarnedListener(onRewardEarned)
            adManager.showRewardedAd(activity, null, RewardListenerWrapper(listenerRef))
        }
    }
}
