package com.elvalia.adlib

import com.google.android.gms.ads.ResponseInfo

/**
 * The ad network that served the ad, for the paid-impression event.
 */
fun ResponseInfo?.toFilterStatus(): String = this?.mediationAdapterClassName ?: "unknown"
