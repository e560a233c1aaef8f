/*
 * Two-state switch, ON or OFF, for the interstitial ad format.
 */
package com.elvalia.adlib.model

enum class AdInterstitialMode {
    ON,
    OFF
}
