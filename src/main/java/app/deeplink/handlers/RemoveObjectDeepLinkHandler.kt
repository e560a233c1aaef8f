/*
 * Recognises REMOVE_OBJECT deep links and resolves each one to the fixed RemoveObjectDeepLinkData
 * result, reading no values from the link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class RemoveObjectDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.REMOVE_OBJECT

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.RemoveObjectDeepLinkData
    }
}
