/*
 * Binds a Google Mobile Ads native ad to a NativeAdView layout and gives it a themed look.
 * populateNativeAdView first blocks focus on child views and registers the body, headline and
 * call-to-action views. Inside a try block it then picks the card background and each text view's
 * text appearance from the theme, and copies the ad's texts into those views. Any exception in
 * that styling stage is swallowed, and the ad is attached to the view last.
 */
package com.elvalia.adlib.formats.nativead

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.R

object NativeAdStyler {

    @JvmStatic
    fun populateNativeAdView(
        nativeAppInstallAd: NativeAd,
        adView: NativeAdView,
    ) {

        // Child views cannot take focus, so focus stays on the ad view itself rather than landing
        // on a text view inside it.
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // The asset views are registered before setNativeAd at the end of the method, so the SDK
        // sees which views show the body, headline and call to action.
        adView.bodyView = adView.findViewById(R.id.appinstall_body)
        adView.headlineView = adView.findViewById(R.id.appinstall_headline)
        adView.callToActionView =
            adView.findViewById(R.id.appinstall_call_to_action)

        try {
            // The theme chooses both the card background and the text style of each of the three
            // text views.
            val adTheme = NativeAdTheme.Dark

            // If the layout has no layout_inner_card view, the !! throws, the catch below ends
            // styling, and none of the three texts are set.
            val innerCard = adView.findViewById<ConstraintLayout>(R.id.layout_inner_card)
            innerCard!!.setBackgroundResource(
                when (adTheme) {
                    NativeAdTheme.Dark -> R.drawable.adlib_native_card_bg_dark
                    NativeAdTheme.Light -> R.drawable.adlib_native_card_bg_light
                }
            )

            // Set other ad assets.
            (adView.bodyView as? AppCompatTextView)?.let { view ->
                view.text = nativeAppInstallAd.getBody()

                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        view.setTextAppearance(
                            R.style.AdlibNativeBodyTextStyleDark
                        )
                    }

                    NativeAdTheme.Light -> {
                        view.setTextAppearance(
                            R.style.AdlibNativeBodyTextStyleLight
                        )
                    }
                }
            }

            (adView.headlineView as? AppCompatTextView)?.let { view ->
                view.text = nativeAppInstallAd.getHeadline()
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        view.setTextAppearance(
                            R.style.AdlibNativeHeadlineTextStyleDark
                        )
                    }

                    NativeAdTheme.Light -> {
                        view.setTextAppearance(
                            R.style.AdlibNativeHeadlineTextStyleLight
                        )
                    }
                }
            }

            (adView.callToActionView as? AppCompatTextView)?.let { view ->
                view.text = nativeAppInstallAd.getCallToAction()

                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        view.setTextAppearance(
                            R.style.AdlibNativeBtnTextStyleDark
                        )
                    }

                    NativeAdTheme.Light -> {
                        view.setTextAppearance(
                            R.style.AdlibNativeBtnTextStyleLight
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Styling is best effort; the ad is still bound below.
        }

        adView.setNativeAd(nativeAppInstallAd)
    }
}
