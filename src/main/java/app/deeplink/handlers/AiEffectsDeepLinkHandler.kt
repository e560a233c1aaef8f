/*
 * Matches AI_EFFECTS deep links and turns them into effects data holding the link's itemId
 * parameter.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiEffectsDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // itemId is forwarded unchanged, so it stays null when the link lacks it.
        return DeepLinkResult.AiEffectsDeepLinkData(
            itemId = deepLinkObject.getValue("itemId")
        )

    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_EFFECTS
    }
}
