/*
 * Recognizes CROP deep links and turns each one into the crop result, without reading any values
 * from the link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles CROP deep links.
 *
 * No parameters required.
 *
 * Result: [DeepLinkResult.CropDeepLinkData]
 */
class CropDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.CROP
    }

    /**
     * Ignores the link's values and does not recheck its type, so it relies on matches having
     * returned true first.
     */
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.CropDeepLinkData
    }
}
