/*
 * Recognises POP_ART deep links and resolves them to PopArtDeepLinkData carrying the filterId
 * value, with an empty string substituted when the link has no filterId.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class PopArtDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.POP_ART

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val filterId = deepLinkObject.getValue("filterId") ?: ""
        return DeepLinkResult.PopArtDeepLinkData(filterId)
    }
}
