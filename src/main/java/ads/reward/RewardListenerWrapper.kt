/*
 * Forwards an earned reward to whichever RewardEarnedListener listenerRef currently holds, and
 * does nothing when the holder is empty.
 */
package ads.reward

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

class RewardListenerWrapper(
	private val listenerRef: Ref.ObjectRef<RewardEarnedListener>,
) : OnUserEarnedRewardListener {
	override fun onUserEarnedReward(
		item: RewardItem,
	) {
		listenerRef.element?.onUserEarnedReward(
			item,
		)
		// The holder is emptied after forwarding, so a second reward is dropped until a new
		// listener is set.
		listenerRef.element = null
	}
}
