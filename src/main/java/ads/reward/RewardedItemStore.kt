package ads.reward

/**
 * Ids of the items unlocked by a watched rewarded ad, for the rest of the process.
 */
object RewardedItemStore {
    val rewardedItemIds: MutableSet<String> = mutableSetOf()
}
