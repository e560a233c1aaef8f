package com.elvalia.adlib.model

/**
 * The value is what the remote ad config (AdConfig.nativeAdMode) carries.
 */
enum class AdNativeMode(val value: Int) {
    OFF(0),
    ON(1)
}
