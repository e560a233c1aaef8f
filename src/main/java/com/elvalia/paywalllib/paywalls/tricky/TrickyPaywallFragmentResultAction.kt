/*
 * Outcomes the tricky paywall reports. Each is a Parcelable singleton so it can travel in a
 * fragment result Bundle.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TrickyPaywallFragmentResultAction : Parcelable {
    @Parcelize
    object Closed : TrickyPaywallFragmentResultAction()

    @Parcelize
    object Purchased : TrickyPaywallFragmentResultAction()

    @Parcelize
    object Restored : TrickyPaywallFragmentResultAction()
}
