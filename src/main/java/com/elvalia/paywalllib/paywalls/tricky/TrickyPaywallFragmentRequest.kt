package com.elvalia.paywalllib.paywalls.tricky

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.PaywallTestData
import kotlinx.parcelize.Parcelize

/**
 * What the tricky paywall shows and reports: the result comes back under requestKey.
 */
@Parcelize
data class TrickyPaywallFragmentRequest(
    val requestKey: String,
    val coverImage: CoverImageData,
    val source: String,
    val filter: String?,
    val testData: PaywallTestData?,
    val productInfo: PaywallProductInfo.TrickyPaywallProductInfo?
) : Parcelable {

    sealed class CoverImageData : Parcelable {
        @Parcelize
        data class BeforeAfter(val beforeImageUrl: String, val afterImageUrl: String) : CoverImageData()

        /** A drawable resource of the app. */
        @Parcelize
        data class Single(val imageUrl: Int) : CoverImageData()
    }
}
