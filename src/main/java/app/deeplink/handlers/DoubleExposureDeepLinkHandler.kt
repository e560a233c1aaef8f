/*
 * Recognizes DOUBLE_EXPOSURE deep links and turns each one into a double-exposure result that
 * carries the link's itemId. resolve does not recheck the type, so it relies on matches having
 * returned true first.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles DOUBLE_EXPOSURE deep links.
 *
 * Parameters:
 * - `itemId` (default: empty)
 *
 * Result: [DeepLinkResult.DoubleExposureDeepLinkData]
 */
class DoubleExposureDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DOUBLE_EXPOSURE
    }

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing itemId becomes an empty string, so a link without that key yields
        // DoubleExposureDeepLinkData("") rather than null.
        val itemId = deepLinkObject.getValue("itemId") ?: ""
        return DeepLinkResult.DoubleExposureDeepLinkData(itemId)
    }
}
