/*
 * Two-state switch, ON or OFF, for rewarded interstitial ads.
 */
package com.elvalia.adlib.model

enum class AdRewardedInterstitialMode {
    ON,
    OFF
}
