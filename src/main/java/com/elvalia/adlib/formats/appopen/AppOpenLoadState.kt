package com.elvalia.adlib.formats.appopen

import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Load state of the splash app-open ad. Error, Failed and Cancelled are final: the splash moves on.
 */
sealed class AppOpenLoadState {
    object Idle : AppOpenLoadState()
    object Loading : AppOpenLoadState()
    class Loaded(val appOpenAd: AppOpenAd) : AppOpenLoadState()

    /** The request could not be made (no ad unit id). */
    object Error : AppOpenLoadState()

    /** The network answered without an ad. */
    object Failed : AppOpenLoadState()

    /** No ad is wanted: app-open mode off or a pro user. */
    object Cancelled : AppOpenLoadState()
}
