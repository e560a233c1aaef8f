/*
 * Start-up entry for ads: builder adjusts the AdManager settings. The error reporter, EventBox,
 * PayBox and remote config must start first.
 */
package com.elvalia.initlib.libraries

import com.elvalia.adlib.AdManager

class AdLibrary(
    val builder: (AdManager.AdSettings) -> AdManager.AdSettings,
) : InitLibrary() {
    override fun requiredClasses(): List<Class<out InitLibrary>> = listOf(
        ErrorReporterLibrary::class.java,
        EventBoxLibrary::class.java,
        PayBoxLibrary::class.java,
        RemoteConfigLibrary::class.java,
    )
}
