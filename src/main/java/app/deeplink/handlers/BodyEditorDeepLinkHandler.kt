/*
 * Recognises BODY_EDITOR deep links and resolves each one to the fixed BodyEditorDeepLinkData
 * result, reading no values from the link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class BodyEditorDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.BODY_EDITOR

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.BodyEditorDeepLinkData
    }
}
