package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

/**
 * What a screen showing a native ad sees: an ad to bind, or none (hide the container).
 */
sealed class NativeAdLoadState {
    object NotLoaded : NativeAdLoadState()
    class Loaded(val nativeAd: NativeAd) : NativeAdLoadState()
}
