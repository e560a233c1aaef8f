package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.PaywallTestData
import kotlinx.parcelize.Parcelize

/**
 * What the reminder paywall reports and sells: the result comes back under requestKey; without
 * productInfo the library config's reminder product is sold.
 */
@Parcelize
data class ReminderPaywallFragmentRequest(
    val requestKey: String,
    val purchaseSource: String?,
    val source: String?,
    val filter: String?,
    val campaign: Boolean,
    val testData: PaywallTestData?,
    val productInfo: PaywallProductInfo.ReminderPaywallProductInfo? = null
) : Parcelable
