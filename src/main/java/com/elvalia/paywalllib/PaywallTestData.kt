package com.elvalia.paywalllib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The A/B test a paywall is shown in, sent with its events and purchases.
 */
@Parcelize
data class PaywallTestData(
    val testId: String?,
    val testGroupId: String?,
    val params: Map<String, String>?
) : Parcelable
