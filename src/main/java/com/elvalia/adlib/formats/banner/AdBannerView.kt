/*
 * Hosts one AdMob banner inside a FrameLayout. The init block throws if there is no AdManager,
 * then inflates the layout. Unless banner mode is OFF or the user is premium, it also computes an
 * anchored adaptive size, registers the one-shot layout listener, starts a coroutine that destroys
 * the banner once pro status becomes true, and calls loadAd. Both loadAd and destroy go through
 * releaseAd, so at most one AdView is alive at a time.
 */
package com.elvalia.adlib.formats.banner

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.adlib.AdStateHolder
import com.elvalia.adlib.PaidAdAnalytics
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.toFilterStatus
import jobs.SupervisorJobs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prostatus.NetworkUtils
import viewutils.gone

class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val appContext = context.applicationContext
    private var adView: AdView? = null
    private val handler = Handler()
    /**
     * releaseAd swaps these no-op listeners in, so a released AdView no longer calls back into
     * this view.
     */
    private val emptyAdListener: AdListener by lazy { object : AdListener() {} }
    private val adListener: AdListener by lazy { BannerAdListener(this) }
    private val emptyPaidEventListener by lazy { OnPaidEventListener { } }
    /**
     * Logs each paid event with the current AdView's unit id and filter status. If the AdView has
     * already been released, it does nothing.
     */
    private val paidEventListener by lazy {
        OnPaidEventListener { adValue: AdValue ->
            adView?.let {
                PaidAdAnalytics.logPaidAdImpression(
                    appContext,
                    "banner",
                    it.adUnitId,
                    it.responseInfo.toFilterStatus(),
                    adValue
                )
            }
        }
    }
    var layoutListener: AdBannerLayoutListener? = null
    var job: Job? = null

    /**
     * Only the enabled branch of init assigns this, and loadAd reads it. So loadAd must only be
     * called when banner mode is not OFF and the user is not premium.
     */
    lateinit var adSize: AdSize

    init {

        // AdManager must be initialised before any banner is inflated, or construction fails here.
        val adManager = AdManagerHolder.adManager
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        val bannerModeCurrent = adManager.getBannerMode()

        View.inflate(
            context,
            R.layout.adlib_layout_ad_banner,
            this
        )

        // When this check fails, no ad loads, no listener or coroutine is set up, and adSize stays
        // unassigned.
        if (bannerModeCurrent != AdBannerMode.OFF && !AdStateHolder.isPremium(appContext)) {

            layoutListener = AdBannerLayoutListener(this)

            job?.cancel()
            // The flow is collected on IO. A true value switches to Main, because destroy touches
            // views; destroy also cancels this job.
            job = CoroutineScope(SupervisorJobs.create() + Dispatchers.IO).launch {
                NetworkUtils.getInstance(appContext).isAppProAsFlow().collectLatest { isAppPro ->
                    if (isAppPro == true) {
                        withContext(Dispatchers.Main) {
                            destroy()
                        }
                    }
                }
            }

            // try to get ad size
            val adSizeApp =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    appContext,
                    (Resources.getSystem().displayMetrics.widthPixels.toFloat() /
                        Resources.getSystem().displayMetrics.density).toInt()
                )

            adSize = adSizeApp

            layoutListener?.let {
                viewTreeObserver?.addOnGlobalLayoutListener(it)
            }

            loadAd()
        }
    }

    private fun releaseAd() {
        adView?.removeAllViews()
        adView?.adListener = emptyAdListener
        adView?.onPaidEventListener = emptyPaidEventListener
        adView?.destroy()
        adView = null
    }

    fun loadAd() {
        // Releasing first means a repeated loadAd replaces the old AdView instead of stacking a
        // second one.
        releaseAd()

        val bannerAdUnitId = appContext.getString(R.string.bidding_banner)
        // With an empty unit id the method returns before creating an AdView, and the previous ad
        // has already been released.
        if (bannerAdUnitId.isEmpty()) {
            return
        }

        val adViewNew = AdView(appContext)
        adViewNew.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adViewNew.setAdSize(adSize)
        adViewNew.adListener = adListener
        adViewNew.onPaidEventListener = paidEventListener

        adViewNew.adUnitId = bannerAdUnitId

        adView = adViewNew

        // Removes the inflated layout or any earlier AdView, so the new AdView is the only child.
        removeAllViews()
        addView(adViewNew)

        val adRequestNew =
            AdRequest
                .Builder()
                .build()
        adViewNew.loadAd(adRequestNew)
    }

    fun destroy() {
        // Pending handler messages and the pro-status job are cancelled first, so nothing runs
        // against the released AdView.
        handler.removeCallbacksAndMessages(null)
        job?.cancel()

        releaseAd()

        //reset views
        removeAllViews()

        this.gone()

        layoutListener?.let {
            viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
    }
}
