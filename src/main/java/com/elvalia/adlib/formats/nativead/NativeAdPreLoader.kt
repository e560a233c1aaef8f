/*
 * Preloads a native ad through the Google Mobile Ads AdLoader and publishes each outcome in the
 * nativeAdState StateFlow. preloadAd may mark ads off from the config, or keep an existing ad or
 * report NoAdUnitId when the unit id is blank. Otherwise it suspends until the loader returns an
 * ad. The loader's listener callback schedules another attempt one minute later. A pro flag
 * watched from init destroys any loaded ad, sets AppProState and cancels the shared scope, which
 * stops later loads and retries.
 */
package com.elvalia.adlib.formats.nativead

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdNativeMode
import jobs.SupervisorJobs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import prostatus.NetworkUtils

class NativeAdPreLoader(appContext: Application, private val adConfig: AdConfig) {
    internal val context: Context = appContext
    /**
     * Coroutines launched here run on Main. After the pro check cancels this scope, further
     * launches in it do not run their bodies.
     */
    private val scope = CoroutineScope(SupervisorJobs.create() + Dispatchers.Main)
    /**
     * Starts at NotRequested and holds the latest outcome written by preloadAd or by the pro
     * check.
     */
    val nativeAdState =
        MutableStateFlow<NativeAdPreloadState>(NotRequested)

    init {
        scope.launch {
            withContext(Dispatchers.IO) {
                // collectLatest drops the handling of an older flag value when a newer one
                // arrives. Only a true value has any effect.
                NetworkUtils.getInstance(context).isAppProAsFlow().collectLatest { isAppProLatestValue ->
                    if (isAppProLatestValue == true) {
                        // The ad is destroyed and the state is written on Main, the same
                        // dispatcher preloadAd uses for its writes.
                        withContext(Dispatchers.Main) {
                            val currentItemState = nativeAdState.value.toItemViewState()
                            if (currentItemState is NativeAdLoadState.Loaded) {
                                // The held ad is released before the state stops referencing it.
                                currentItemState.nativeAd?.destroy()
                            }

                            nativeAdState.value = AppProState
                        }

                        // Cancelling the scope also ends this collector and any pending retry
                        // delay, so no further load runs here.
                        scope.cancel()
                    }
                }
            }
        }
    }

    fun preloadAd() {
        // When the config mode is OFF, no request is built and the state is set directly.
        if (adConfig.nativeAdMode == AdNativeMode.OFF.value) {
            nativeAdState.value = NativeAdsOff
            return
        }

        scope.launch {
            if (!isActive) {
                return@launch
            }

            // Retries loading after a minute when the ad fails to load
            fun refreshAd() {
                scope.launch {
                    if (isActive) {
                        // Waits 60000 ms, which is one minute. Cancelling the scope during the
                        // wait drops the retry.
                        delay(60000L)
                        preloadAd()
                    }
                }
            }

            val adItemViewState =
                suspendCancellableCoroutine<NativeAdPreloadState> { continuation ->

                    val adId = context.getString(R.string.bidding_native)
                    // With a blank unit id no request is sent. An ad already held as AdWithUnitId
                    // is rewrapped as KeptAd from its first and second parts; otherwise the result
                    // is NoAdUnitId.
                    if (adId.isBlank()) {
                        if (continuation.isActive) {
                            val currentState = nativeAdState.value
                            continuation.resume(
                                if (currentState is AdWithUnitId) {
                                    KeptAd(currentState.first(), currentState.second())
                                } else NoAdUnitId,
                                onCancellation = {}
                            )
                        }
                    } else {
                        val adLoader = AdLoader.Builder(context, adId)
                            .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                                    // The paid-event listener gets the preloader, the unit id and
                                    // this ad before the ad is handed back.
                                    nativeAd.setOnPaidEventListener(
                                        NativeAdPaidEventListener(
                                            this@NativeAdPreLoader,
                                            adId,
                                            nativeAd
                                        )
                                    )
                                    // The isActive check guards against resuming a continuation
                                    // that was already cancelled.
                                    if (continuation.isActive) {
                                        continuation.resume(
                                            NewlyLoadedAd(nativeAd),
                                            onCancellation = {}
                                        )
                                    }
                                }
                            })
                            .withAdListener(RetryingAdListener({
                                // A retry is scheduled and the waiting coroutine is cancelled, so
                                // this attempt writes no state.
                                refreshAd()
                                continuation.cancel()
                            }))
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build()
                            )
                            .build()

                        val adRequest = AdRequest.Builder().build()
                        adLoader.loadAd(adRequest)
                    }
                }

            // A NewlyLoadedAd replaces the current ad, so a previously Loaded ad is destroyed
            // first. Other results leave the existing ad alone.
            if (adItemViewState is NewlyLoadedAd) {
                val currentEventState = nativeAdState.value.toItemViewState()
                if (currentEventState is NativeAdLoadState.Loaded) {
                    currentEventState.nativeAd?.destroy()
                }
            }

            // This write happens on Main because the scope's dispatcher is Main.
            nativeAdState.value = adItemViewState

        }
    }
}
