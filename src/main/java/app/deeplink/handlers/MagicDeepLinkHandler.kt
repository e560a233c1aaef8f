/*
 * Recognises MAGIC deep links and resolves each one to MagicDeepLinkData carrying the link's
 * styleId value as read, with no default applied.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class MagicDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.MAGIC

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val styleId = deepLinkObject.getValue("styleId")
        return DeepLinkResult.MagicDeepLinkData(styleId)
    }
}
