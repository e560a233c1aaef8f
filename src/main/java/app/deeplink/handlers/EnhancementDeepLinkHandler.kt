/*
 * Matches ENHANCEMENT deep links and resolves them to enhancement data that takes nothing from the
 * link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class EnhancementDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A fresh instance is built on each call, and the link's parameters are never read.
        return DeepLinkResult.EnhancementDeepLinkData()
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.ENHANCEMENT
    }
}
