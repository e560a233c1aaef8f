package com.google.common.collect

import app.resources2.AppsFlyerUidProvider
import app.resources2.UserIdentifierProvider
import com.elvalia.paywalllib.PaywallLibConfig

/**
 * paywalllib's settings, set by the application: product config, AppsFlyer id, user identifier.
 */
object h0_2 {
    @JvmField
    var a: PaywallLibConfig? = null

    @JvmField
    var b: AppsFlyerUidProvider? = null

    @JvmField
    var c: UserIdentifierProvider? = null
}
