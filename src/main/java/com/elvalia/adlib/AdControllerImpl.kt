/*
 * Implements AdManager on the Google Mobile Ads SDK. The constructor starts the SDK, a foreground
 * tracker, remote config and the first loads. After that, each format keeps at most one loaded ad
 * and hands it out once; the next load starts when that ad is dismissed or fails to show. App-open
 * progress is published through two StateFlows that the splash watches. isFullScreenAdShowing and
 * AdStateHolder.lastAdShownTime are shared by every format, so only one full-screen ad is up at a
 * time and the interstitial keeps its spacing.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import ads.reward.RewardListenerWrapper
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import com.elvalia.adlib.formats.nativead.NativeAdLoadStateFlow
import com.elvalia.adlib.formats.nativead.NativeAdLoadState
import com.elvalia.adlib.formats.nativead.NativeAdPreLoader
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The ad manager: the app-open ad of the splash (and of a return to the foreground), the
 * interstitial, the rewarded ad and the native ad. A pro user gets none of them.
 */
class AdControllerImpl(
    private val app: Application,
    private val appOpenMode: AdAppOpenMode,
    private val interstitialMode: AdInterstitialMode,
    private val rewardInterstitialMode: AdRewardedInterstitialMode,
    private val nativeMode: AdNativeMode,
    private val bannerMode: AdBannerMode,
    private val activityClasses: List<Class<out Activity>?>,
) : AdManager {

    /**
     * Moves from Idle to Loading, then to Loaded or Failed, or goes straight to Cancelled or
     * Error; it is reset to Idle when the ad is taken for showing.
     */
    private val appOpenLoadState = MutableStateFlow<AppOpenLoadState>(AppOpenLoadState.Idle)
    override val loadState: StateFlow<AppOpenLoadState> = appOpenLoadState.asStateFlow()

    /**
     * The show side of the app-open ad, reset to Idle by loadAd and set to Skipped when the splash
     * has nothing to show.
     */
    private val showState = MutableStateFlow<AppOpenShowState>(AppOpenShowState.Idle)
    override val appOpenShowState: StateFlow<AppOpenShowState> = showState.asStateFlow()

    /** The native ad preloader for the current ad config; a remote config with another native mode replaces it. */
    private var nativeAdConfig = AdConfig(nativeMode.value)
    /**
     * Held in a StateFlow so that nativeAd switches to the new preloader's state through
     * flatMapLatest as soon as remote config replaces it, while collectors keep one subscription.
     */
    private val nativeAdPreLoader = MutableStateFlow(NativeAdPreLoader(app, nativeAdConfig))
    override val nativeAd: Flow<NativeAdLoadState> =
        nativeAdPreLoader.flatMapLatest { NativeAdLoadStateFlow(it.nativeAdState) }

    /**
     * The loading flags stop a second request while one is in flight; the ad fields are cleared on
     * show, so one ad is never shown twice.
     */
    private var interstitialAd: InterstitialAd? = null
    private var interstitialLoading = false
    private var rewardedAd: RewardedAd? = null
    private var rewardedLoading = false
    /**
     * Set just before any show and cleared only by the dismissal or failure callbacks.
     */
    private var isFullScreenAdShowing = false

    /**
     * The SDK is initialized before any load call; the native preloader starts with the
     * constructor's mode.
     */
    init {
        MobileAds.initialize(app)
        AppForegroundTracker(app) { activity -> showAppOpenOnForeground(activity) }
        loadInterstitial()
        loadRewarded()
        nativeAdPreLoader.value.preloadAd()
        // If the remote native mode equals the current one, nothing happens; if it differs, a new
        // preloader is built and started, and nativeAd follows it.
        RemoteConfigHelper(app) { adConfig ->
            if (adConfig.nativeAdMode != nativeAdConfig.nativeAdMode) {
                nativeAdConfig = adConfig
                nativeAdPreLoader.value = NativeAdPreLoader(app, adConfig).also { it.preloadAd() }
            }
        }
    }

    /**
     * Read at every load and show, so a purchase takes effect without rebuilding the manager.
     */
    private fun isPremium() = AdStateHolder.isPremium(app)

    /** The splash's load: a new show state, then the app-open ad. */
    override fun loadAd() {
        // Reset first, so a splash collecting showState does not see the previous Dismissed or
        // Skipped value.
        showState.value = AppOpenShowState.Idle
        loadAppOpen()
    }

    private fun loadAppOpen() {
        // Cancelled and Error are end states, so a waiting splash moves on instead of hanging on
        // Idle.
        if (appOpenMode == AdAppOpenMode.OFF || isPremium()) {
            appOpenLoadState.value = AppOpenLoadState.Cancelled
            return
        }
        val adUnitId = app.getString(R.string.bidding_app_open)
        // An empty ad unit string means no request can be made.
        if (adUnitId.isEmpty()) {
            appOpenLoadState.value = AppOpenLoadState.Error
            return
        }
        appOpenLoadState.value = AppOpenLoadState.Loading
        AppOpenAd.load(app, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenLoadState.value = AppOpenLoadState.Loaded(ad)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                appOpenLoadState.value = AppOpenLoadState.Failed
            }
        })
    }

    /**
     * True only while an app-open ad waits in Loaded; it turns false as soon as the ad is taken to
     * be shown.
     */
    override fun isAdLoaded(): Boolean = appOpenLoadState.value is AppOpenLoadState.Loaded

    override fun getBannerMode(): AdBannerMode = bannerMode

    override fun showSplashAd(activity: Activity) {
        val state = appOpenLoadState.value
        // Pro state is checked again at show time, so an ad loaded before a purchase is not shown.
        if (state !is AppOpenLoadState.Loaded || isPremium() || isFullScreenAdShowing) {
            showState.value = AppOpenShowState.Skipped
            return
        }
        showAppOpen(state.appOpenAd, activity)
    }

    private fun showAppOpen(ad: AppOpenAd, activity: Activity) {
        // Going back to Idle takes the ad out of Loaded, so neither the foreground path nor a
        // second splash call can show the same AppOpenAd again.
        appOpenLoadState.value = AppOpenLoadState.Idle
        isFullScreenAdShowing = true
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // This time also counts toward the interstitial's spacing, which is measured from
                // lastAdShownTime.
                AdStateHolder.lastAdShownTime = System.currentTimeMillis()
                showState.value = AppOpenShowState.Showing
            }

            override fun onAdImpression() {
                showState.value = AppOpenShowState.Impression
            }

            override fun onAdClicked() {
                showState.value = AppOpenShowState.Clicked
            }

            override fun onAdDismissedFullScreenContent() {
                isFullScreenAdShowing = false
                showState.value = AppOpenShowState.Dismissed
                // Each end of a show starts the next app-open load, ready for the next return to
                // the foreground.
                loadAppOpen()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isFullScreenAdShowing = false
                showState.value = AppOpenShowState.Failed
                loadAppOpen()
            }
        }
        ad.show(activity)
    }

    /**
     * Back from the background: the loaded app-open ad is shown, unless the screen is one of the
     * excluded activity classes or another full-screen ad is up.
     */
    private fun showAppOpenOnForeground(activity: Activity) {
        val state = appOpenLoadState.value
        if (state !is AppOpenLoadState.Loaded || isPremium() || isFullScreenAdShowing) return
        // Screens of the listed activity classes never get the foreground ad; null entries are
        // skipped.
        if (activityClasses.any { it != null && it.isInstance(activity) }) return
        showAppOpen(state.appOpenAd, activity)
    }

    private fun loadInterstitial() {
        // Because of the loading flag, a call made while a request is out does nothing.
        if (interstitialMode == AdInterstitialMode.OFF || isPremium() || interstitialLoading) return
        val adUnitId = app.getString(R.string.bidding_interstitial)
        if (adUnitId.isEmpty()) return
        interstitialLoading = true
        InterstitialAd.load(app, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // The flag is cleared on both outcomes, so after a failure the next
                // loadInterstitial call can request again.
                interstitialLoading = false
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialLoading = false
            }
        })
    }

    /**
     * Shows the loaded interstitial once the inter period (seconds) has passed since the last
     * full-screen ad. When none is shown, a given callback hears of it as a failure to show.
     */
    override fun showInterstitial(activity: FragmentActivity, contentCallback: FullScreenContentCallback?) {
        val ad = interstitialAd
        // The period is in seconds. For example, 30 gives 30000 ms: a call 20 s after the last
        // full-screen ad is refused, and one at 31 s is shown.
        val periodMillis = AdStateHolder.getInterPeriod(app) * 1000L
        val periodPassed = System.currentTimeMillis() - AdStateHolder.lastAdShownTime >= periodMillis
        if (interstitialMode == AdInterstitialMode.OFF || isPremium() || ad == null || !periodPassed || isFullScreenAdShowing) {
            contentCallback?.onAdFailedToShowFullScreenContent(AdError(0, "The interstitial is not shown.", "com.elvalia.adlib"))
            // A failed earlier load is tried again for the next call.
            if (ad == null) loadInterstitial()
            return
        }
        // Cleared before show so the same InterstitialAd cannot be shown twice; the forwarding
        // callback loads the next one when this ad ends.
        interstitialAd = null
        isFullScreenAdShowing = true
        ad.fullScreenContentCallback = ForwardingCallback(contentCallback) { loadInterstitial() }
        ad.show(activity)
    }

    private fun loadRewarded() {
        if (rewardInterstitialMode == AdRewardedInterstitialMode.OFF || isPremium() || rewardedLoading) return
        val adUnitId = app.getString(R.string.bidding_rewarded)
        if (adUnitId.isEmpty()) return
        rewardedLoading = true
        RewardedAd.load(app, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedLoading = false
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                rewardedLoading = false
            }
        })
    }

    /** A failed earlier load is tried again here, for the next ask. */
    override fun isRewardedAdReady(): Boolean {
        if (rewardedAd == null) loadRewarded()
        return rewardInterstitialMode != AdRewardedInterstitialMode.OFF && !isPremium() && rewardedAd != null
    }

    override fun showRewardedAd(
        activity: FragmentActivity,
        contentCallback: FullScreenContentCallback?,
        onUserEarnedRewardListener: RewardListenerWrapper
    ) {
        val ad = rewardedAd
        // Only a missing ad or another full-screen ad blocks this show; the mode and pro checks
        // live in isRewardedAdReady.
        if (ad == null || isFullScreenAdShowing) {
            contentCallback?.onAdFailedToShowFullScreenContent(AdError(0, "No rewarded ad is ready.", "com.elvalia.adlib"))
            return
        }
        // Taken out before show, so a second call finds no ad and fails instead of reusing it.
        rewardedAd = null
        isFullScreenAdShowing = true
        ad.fullScreenContentCallback = ForwardingCallback(contentCallback) { loadRewarded() }
        ad.show(activity, onUserEarnedRewardListener)
    }

    /** Passes the SDK calls on to the caller's callback; the next ad is loaded when this one ends. */
    private inner class ForwardingCallback(
        private val delegate: FullScreenContentCallback?,
        private val loadNext: () -> Unit,
    ) : FullScreenContentCallback() {
        /**
         * Stamps the time for the interstitial period before passing the call on.
         */
        override fun onAdShowedFullScreenContent() {
            AdStateHolder.lastAdShownTime = System.currentTimeMillis()
            delegate?.onAdShowedFullScreenContent()
        }

        override fun onAdImpression() {
            delegate?.onAdImpression()
        }

        override fun onAdClicked() {
            delegate?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            // Cleared before the delegate runs, so a delegate that starts another full-screen ad
            // right away is not refused.
            isFullScreenAdShowing = false
            delegate?.onAdDismissedFullScreenContent()
            loadNext()
        }

        /**
         * A failure to show ends the ad too: the flag is cleared, the caller is told, and the next
         * ad is loaded.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            isFullScreenAdShowing = false
            delegate?.onAdFailedToShowFullScreenContent(adError)
            loadNext()
        }
    }
}
