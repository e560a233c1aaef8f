package com.elvalia.paywalllib.paywalls.hidden

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.PaywallTestData
import kotlinx.parcelize.Parcelize

/**
 * What the hidden paywall shows and reports: the result comes back under requestKey.
 */
@Parcelize
data class HiddenPaywallFragmentRequest(
    val requestKey: String,
    val purchaseSource: String,
    val filter: String?,
    val testData: PaywallTestData?,
    val productInfo: PaywallProductInfo.HiddenPaywallProductInfo?,
    val firstImageUrl: String?,
    val secondImageUrl: String?
) : Parcelable
