package app.resources2

/**
 * Gives the paywalls the AppsFlyer id sent as the purchase's MMP id.
 */
interface AppsFlyerUidProvider {
    fun getAppsFlyerUid(): String?
}
