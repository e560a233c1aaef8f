/*
 * Serves as the AdListener on the banner's AdView. A successful load calls visible() on the owning
 * AdBannerView, which counters the gone() called by the layout listener. A failed load is only
 * logged and leaves visibility unchanged.
 */
package com.elvalia.adlib.formats.banner

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import viewutils.visible

internal class BannerAdListener(
    private val view: AdBannerView
) : AdListener() {
    override fun onAdLoaded() {
        Log.e("AdManager - AdBannerView", "onAdLoaded")
        view.visible()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.e("AdManager - AdBannerView", "onAdFailedToLoad $loadAdError")
    }

    override fun onAdImpression() {
        super.onAdImpression()
    }
}
