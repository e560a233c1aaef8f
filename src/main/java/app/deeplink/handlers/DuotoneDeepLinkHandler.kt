/*
 * Recognizes DUOTONE deep links and turns each one into a duotone result that carries the link's
 * itemId. resolve relies on matches having been checked first, since it does not test the type
 * itself.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles DUOTONE deep links.
 *
 * Parameters:
 * - `itemId` (default: empty)
 *
 * Result: [DeepLinkResult.DuotoneDeepLinkData]
 */
class DuotoneDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DUOTONE
    }

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Only a null from getValue is replaced by an empty string; a present value, even an empty
        // one, passes through unchanged.
        val itemId = deepLinkObject.getValue("itemId") ?: ""
        return DeepLinkResult.DuotoneDeepLinkData(itemId)
    }
}
