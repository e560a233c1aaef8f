// Stands for the GetApps install-referrer library's listener, which the AppsFlyer SDK names; the
// library is not served and its store is not on this device, so the SDK finds no client and
// never calls it.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
