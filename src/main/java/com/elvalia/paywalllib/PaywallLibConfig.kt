package com.elvalia.paywalllib

/**
 * Product ids the application gives the paywalls; a paywall's request may carry its own instead.
 */
class PaywallLibConfig(
    val reminderPaywallProductInfo: PaywallProductInfo.ReminderPaywallProductInfo? = null,
    val hiddenPaywallProductInfo: PaywallProductInfo.HiddenPaywallProductInfo? = null,
    val socialProofPaywallProductInfo: PaywallProductInfo.SocialProofPaywallProductInfo? = null,
    val trickyPaywallProductInfo: PaywallProductInfo.TrickyPaywallProductInfo? = null
) {
    /**
     * The application passes the reminder info and the default-arguments mask (14 = the last three
     * left at their defaults).
     */
    constructor(
        reminderPaywallProductInfo: PaywallProductInfo.ReminderPaywallProductInfo?,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int
    ) : this(reminderPaywallProductInfo, null, null, null)
}
