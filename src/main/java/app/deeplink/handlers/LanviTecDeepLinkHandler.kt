/*
 * Recognizes CROSS_PROMO deep links and copies their packageName and scheme values into a result,
 * with no defaults and no checks on either value.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles CROSS_PROMO deep links.
 *
 * Parameters (passed on as-is, may be null):
 * - `packageName`
 * - `scheme`
 *
 * Result: [DeepLinkResult.LanviTecDeepLinkData]
 */
class LanviTecDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.CROSS_PROMO
    }

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Both values stay nullable here. Handlers such as the duotone one fall back to an empty
        // string, but here a missing key reaches LanviTecDeepLinkData as null, so code reading the
        // result has to allow for that.
        val packageName = deepLinkObject.getValue("packageName")
        val scheme = deepLinkObject.getValue("scheme")
        return DeepLinkResult.LanviTecDeepLinkData(packageName, scheme)
    }
}
