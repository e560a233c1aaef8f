package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * NativeAdPreLoader's state. Screens see it through toItemViewState(): Loaded with the ad, else
 * NotLoaded.
 */
sealed interface NativeAdPreloadState {
    fun toItemViewState(): NativeAdLoadState = NativeAdLoadState.NotLoaded
}

/** Nothing requested yet. */
object NotRequested : NativeAdPreloadState

/** The user is pro: no native ad any more. */
object AppProState : NativeAdPreloadState

/** Native ads are off in the ad config. */
object NativeAdsOff : NativeAdPreloadState

/** No ad unit id, so nothing was requested. */
object NoAdUnitId : NativeAdPreloadState

/** A state carrying an ad and its ad unit id; kept over a request without ad unit id. */
open class AdWithUnitId(private val nativeAd: NativeAd, private val adUnitId: String) : NativeAdPreloadState {
    fun first(): NativeAd = nativeAd
    fun second(): String = adUnitId
    override fun toItemViewState(): NativeAdLoadState = NativeAdLoadState.Loaded(nativeAd)
}

class KeptAd(nativeAd: NativeAd, adUnitId: String) : AdWithUnitId(nativeAd, adUnitId)

/** A newly loaded ad. */
class NewlyLoadedAd(val nativeAd: NativeAd) : NativeAdPreloadState {
    override fun toItemViewState(): NativeAdLoadState = NativeAdLoadState.Loaded(nativeAd)
}

/** Schedules the next try when a native ad fails to load. */
class RetryingAdListener(private val refreshAd: () -> Unit) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        refreshAd()
    }
}
