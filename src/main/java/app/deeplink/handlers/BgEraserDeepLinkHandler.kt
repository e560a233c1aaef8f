/*
 * Handles BG_ERASER deep links; resolve ignores the link's parameters and returns the same
 * BgEraserDeepLinkData value each time.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class BgEraserDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.BgEraserDeepLinkData
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.BG_ERASER
    }
}
