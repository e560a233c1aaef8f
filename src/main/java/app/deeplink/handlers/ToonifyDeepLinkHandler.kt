/*
 * Recognizes TOONIFY deep links and turns each one into the toonify result, without reading any
 * values from the link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles TOONIFY deep links.
 *
 * No parameters required.
 *
 * Result: [DeepLinkResult.ToonifyDeepLinkData]
 */
class ToonifyDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.TOONIFY
    }

    /**
     * Takes nothing from the link and does not recheck its type, so it relies on matches having
     * returned true first.
     */
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ToonifyDeepLinkData
    }
}
