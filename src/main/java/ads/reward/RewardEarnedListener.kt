/*
 * Turns the ad SDK's reward callback into a plain function call and ignores the RewardItem's
 * details.
 */
package ads.reward

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(
	private val onRewardEarned: () -> Unit,
) : OnUserEarnedRewardListener {
	override fun onUserEarnedReward(
		rewardItem: RewardItem,
	) {
		onRewardEarned()
	}
}
