/*
 * Declares the ad operations the library exposes: a native ad stream, app-open load and show
 * states, splash and interstitial display, and rewarded ads. It also defines AdSettings, which
 * holds per-format modes.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import com.elvalia.adlib.formats.nativead.NativeAdLoadState
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import defaults.AdDefaults
import ads.reward.RewardListenerWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AdManager {

    val nativeAd: Flow<NativeAdLoadState>

    fun loadAd()

    /**
     * loadState and appOpenShowState are StateFlows, so a new collector gets the current value at
     * once; nativeAd is a plain Flow.
     */
    val loadState: StateFlow<AppOpenLoadState>

    fun isAdLoaded(): Boolean

    fun getBannerMode(): AdBannerMode
    val appOpenShowState: StateFlow<AppOpenShowState>

    fun showSplashAd(activity: Activity)

    fun showInterstitial(
        activity: FragmentActivity,
        contentCallback : FullScreenContentCallback?
    )

    fun isRewardedAdReady(): Boolean

    fun showRewardedAd(
        activity: FragmentActivity,
        contentCallback: FullScreenContentCallback?,
        onUserEarnedRewardListener: RewardListenerWrapper
    )

    /**
     * Every mode is fixed at construction from AdDefaults and is read-only. Only activityClasses
     * can change, as a mutable list that accepts null entries.
     */
    class AdSettings(val app: Application) {

        val appOpenMode: AdAppOpenMode = AdDefaults.appOpenMode
        val interstitialMode: AdInterstitialMode = AdDefaults.interstitialMode
        val rewardedInterstitialMode : AdRewardedInterstitialMode = AdDefaults.rewardedInterstitialMode
        val nativeMode : AdNativeMode = AdDefaults.nativeMode
        val activityClasses = arrayListOf<Class<out Activity>?>()

        val bannerMode: AdBannerMode = AdDefaults.bannerMode

    }
}
