/*
 * Recognises CARTOON_3D deep links and resolves each one to Cartoon3DDeepLinkData carrying the
 * link's itemId value as read, with no default applied.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class Cartoon3DDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.CARTOON_3D

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val itemId = deepLinkObject.getValue("itemId")
        return DeepLinkResult.Cartoon3DDeepLinkData(itemId)
    }
}
