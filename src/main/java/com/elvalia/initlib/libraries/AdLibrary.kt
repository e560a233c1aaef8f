package com.elvalia.initlib.libraries

import com.elvalia.adlib.AdManager

/**
 * The ad library: the caller adjusts the ad settings; it starts after remote config (ad config,
 * inter period) and EventBox (paid impressions).
 */
class AdLibrary(
    val builder: (AdManager.AdSettings) -> AdManager.AdSettings,
) : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> =
        listOf(ErrorReporterLibrary::class.java, EventBoxLibrary::class.java, RemoteConfigLibrary::class.java)
}
