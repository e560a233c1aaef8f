package com.elvalia.paywalllib.paywalls.socialproof

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.PaywallTestData
import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem
import kotlinx.parcelize.Parcelize

/**
 * What the social-proof paywall shows and reports: the result comes back under requestKey; source
 * goes with its events and purchases; paywallSource is the social proof it shows (the reviews).
 */
@Parcelize
data class SocialProofPaywallFragmentRequest(
    val requestKey: String,
    val source: String,
    val paywallSource: List<SocialProofReviewItem>,
    val filter: String?,
    val testData: PaywallTestData?,
    val productInfo: PaywallProductInfo.SocialProofPaywallProductInfo?
) : Parcelable
