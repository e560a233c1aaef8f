/*
 * Product ids per paywall kind. Each subclass is Parcelable so it can ride inside a paywall's
 * fragment request and in PaywallLibConfig.
 */
package com.elvalia.paywalllib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Product ids a paywall offers; each paywall reads its own kind.
 */
sealed class PaywallProductInfo : Parcelable {

    /**
     * One product: the reminder paywall sells a single id.
     */
    @Parcelize
    data class ReminderPaywallProductInfo(val productId: String) : PaywallProductInfo()

    /**
     * The hidden paywall offers a yearly and a monthly product.
     */
    @Parcelize
    data class HiddenPaywallProductInfo(
        val yearlyProductId: String,
        val monthlyProductId: String
    ) : PaywallProductInfo()

    /**
     * The social-proof paywall offers a yearly and a weekly product.
     */
    @Parcelize
    data class SocialProofPaywallProductInfo(
        val yearlyProductId: String,
        val weeklyProductId: String
    ) : PaywallProductInfo()

    /**
     * The tricky paywall offers a primary and a secondary product.
     */
    @Parcelize
    data class TrickyPaywallProductInfo(
        val primaryProductId: String,
        val secondaryProductId: String
    ) : PaywallProductInfo()
}
