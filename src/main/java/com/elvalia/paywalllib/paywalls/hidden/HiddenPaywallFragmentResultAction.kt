/*
 * Outcomes the hidden paywall reports. Each is a Parcelable singleton so it fits in a fragment
 * result Bundle.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HiddenPaywallFragmentResultAction : Parcelable {
    @Parcelize
    object Closed : HiddenPaywallFragmentResultAction()

    @Parcelize
    object Purchased : HiddenPaywallFragmentResultAction()

    @Parcelize
    object Restored : HiddenPaywallFragmentResultAction()
}
