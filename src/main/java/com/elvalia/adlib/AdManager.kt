package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.SplashActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.formats.nativead.NativeAdState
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

    val nativeAd: Flow<NativeAdState>

    fun loadAd()

    fun getLoadState(): StateFlow<Boolean>

    fun isAdLoaded(): Boolean

    fun getBannerMode(): AdBannerMode
    fun getAppOpenLoadState(): StateFlow<Boolean>

    fun showSplashAd(activity: SplashActivity)

    fun showInterstitial(
        activity: FragmentActivity,
        contentCallback : FullScreenContentCallback?
    )

    fun showRewardedInterstitial(
        activity: FragmentActivity,
        contentCallback: FullScreenContentCallback?,
        onUserEarnedRewardListener: RewardListenerWrapper
    )

    /**
     * Every mode is fixed to its AdDefaults value at construction and cannot be reassigned. Only
     * activityClasses changes; it starts empty and its entries may be null, so readers must handle
     * null classes.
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
