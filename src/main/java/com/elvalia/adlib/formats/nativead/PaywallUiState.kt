package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * NativeAdPreLoader's state. Screens see it through toItemViewState(): Loaded with the ad, else
 * NotLoaded.
 */
sealed interface PaywallUiState {
    fun toItemViewState(): NativeAdLoadState = NativeAdLoadState.NotLoaded
}

/** Nothing requested yet. */
object IconItemViewState : PaywallUiState

/** The user is pro: no native ad any more. */
object AppProState : PaywallUiState

/** Native ads are off in the ad config. */
object ProductUtils : PaywallUiState

/** No ad unit id, so nothing was requested. */
object ColorItemViewState : PaywallUiState

/** A state carrying an ad and its ad unit id; kept over a request without ad unit id. */
open class ILogPrinterArray(private val nativeAd: NativeAd, private val adUnitId: String) : PaywallUiState {
    fun first(): NativeAd = nativeAd
    fun second(): String = adUnitId
    override fun toItemViewState(): NativeAdLoadState = NativeAdLoadState.Loaded(nativeAd)
}

class FragmentExtensionsKt(nativeAd: NativeAd, adUnitId: String) : ILogPrinterArray(nativeAd, adUnitId)

/** A newly loaded ad. */
class BitmapExtensionsKt(val nativeAd: NativeAd) : PaywallUiState {
    override fun toItemViewState(): NativeAdLoadState = NativeAdLoadState.Loaded(nativeAd)
}

/** Schedules the next try when a native ad fails to load. */
class EventMapMerger(private val refreshAd: () -> Unit) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        refreshAd()
    }
}
