package com.elvalia.adlib.model

/**
 * Remote ad settings, read from the Remote Config object "ad_config_v6".
 */
data class AdConfig(
    val nativeAdMode: Int = AdNativeMode.ON.value
)
