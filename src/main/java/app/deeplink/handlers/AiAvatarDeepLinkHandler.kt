/*
 * Maps AI_AVATAR deep links to avatar data built from the link's collectionId and path parameters.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiAvatarDeepLinkHandler: DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Both values are passed on as getValue returns them, with no default for a missing
        // parameter.
        return DeepLinkResult.AiAvatarDeepLinkData(
            deepLinkObject.getValue("collectionId"),
            deepLinkObject.getValue("path")
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_AVATAR
    }
}
