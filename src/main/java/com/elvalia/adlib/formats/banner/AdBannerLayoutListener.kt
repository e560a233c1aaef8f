/*
 * Runs once, on the banner's first global layout. It unregisters itself through the banner's
 * layoutListener field, sets the banner's height to the pixel height of its adSize, and then calls
 * gone() on the banner.
 */
package com.elvalia.adlib.formats.banner

import android.view.ViewTreeObserver
import viewutils.gone

class AdBannerLayoutListener(
    private val bannerView: AdBannerView,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        bannerView.layoutListener?.let {
            bannerView.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        bannerView.layoutListener = null

        // adSize is lateinit. AdBannerView assigns it in init before it registers this listener,
        // so it is already set when this runs.
        val adSize = bannerView.adSize

        val heightInPixels = adSize.getHeightInPixels(bannerView.appContext)
        val layoutParams = bannerView.layoutParams
        layoutParams.height = heightInPixels
        bannerView.layoutParams = layoutParams

        bannerView.gone()
    }
}
