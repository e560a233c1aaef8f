/*
 * Matches APP_SETTINGS deep links and answers each one with AppSettingsDeepLinkData, reading
 * nothing from the link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AppSettingsDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The same value is returned on every call, whatever parameters the link carries.
        return DeepLinkResult.AppSettingsDeepLinkData
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.APP_SETTINGS
    }
}
