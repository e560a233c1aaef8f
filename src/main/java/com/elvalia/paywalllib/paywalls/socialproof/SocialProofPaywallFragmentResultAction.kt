/*
 * Outcomes the social-proof paywall reports. Each is a Parcelable singleton so it can travel in a
 * fragment result Bundle.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SocialProofPaywallFragmentResultAction : Parcelable {
    @Parcelize
    object Closed : SocialProofPaywallFragmentResultAction()

    @Parcelize
    object Purchased : SocialProofPaywallFragmentResultAction()

    @Parcelize
    object Restored : SocialProofPaywallFragmentResultAction()
}
