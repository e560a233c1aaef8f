package com.elvalia.adlib

/**
 * The one ad manager of the process, set once by LibraryInitializer (AdLibrary) and read by the
 * splash, the interstitial helper, the banner, the native-ad screens and the rewarded flow.
 */
object AdManagerHolder {
    @JvmStatic
    var adManager: AdManager? = null
}
