/*
 * Hands each revenue report the ads SDK makes for the given native ad to PaidAdAnalytics, tagged
 * with the "native" format, the preloader's context and the ad unit id.
 */
package com.elvalia.adlib.formats.nativead

import com.elvalia.adlib.PaidAdAnalytics
import com.elvalia.adlib.toFilterStatus
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Logs the paid impression of a preloaded native ad.
 */
class NativeAdPaidEventListener(
    private val preLoader: NativeAdPreLoader,
    private val adUnitId: String,
    private val nativeAd: NativeAd,
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // The filter status is derived anew from the ad's response info on every paid event.
        PaidAdAnalytics.logPaidAdImpression(
            preLoader.context,
            "native",
            adUnitId,
            nativeAd.responseInfo.toFilterStatus(),
            adValue
        )
    }
}
