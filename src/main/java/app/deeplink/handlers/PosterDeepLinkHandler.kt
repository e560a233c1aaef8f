/*
 * Recognises POSTER deep links and resolves them to PosterDeepLinkData carrying the itemId value,
 * with an empty string substituted when the link has no itemId.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class PosterDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.POSTER

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val itemId = deepLinkObject.getValue("itemId") ?: ""
        return DeepLinkResult.PosterDeepLinkData(itemId)
    }
}
