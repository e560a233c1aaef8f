package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType

/**
 * Handles DRIP deep links.
 *
 * Parameters:
 * - `tab` – matched against [DeepLinkDripType] drip type names (default: OVERLAY)
 * - `dripId` (may be null)
 * - `backgroundId` (may be null)
 * - `colorId` (may be null)
 *
 * Result: [DeepLinkResult.DripDeepLinkData]
 */
class DripDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.DRIP
    }

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val tabName = deepLinkObject.getValue("tab")
        // A null tab and an unrecognised one both fall back to OVERLAY. Matching on dripTypeName
        // is exact and case-sensitive, so a differently cased name also yields OVERLAY.
        val dripType = if (tabName != null) {
            DeepLinkDripType.values().firstOrNull { it.dripTypeName == tabName }
                ?: DeepLinkDripType.OVERLAY
        } else {
            DeepLinkDripType.OVERLAY
        }

        // The three ids stay nullable; unlike the tab, they get no default.
        return DeepLinkResult.DripDeepLinkData(
            dripType,
            deepLinkObject.getValue("dripId"),
            deepLinkObject.getValue("backgroundId"),
            deepLinkObject.getValue("colorId"),
        )
    }
}
