/*
 * Recognises AI_AVATAR_HISTORY deep links and resolves them to history data that takes nothing
 * from the link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiAvatarHistoryDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Only the link's type matters here, and a new instance is built on each call.
        return DeepLinkResult.AiAvatarHistoryDeepLinkData()
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_AVATAR_HISTORY
    }
}
