/*
 * Recognizes SKETCH deep links and turns each one into the sketch result, without reading any
 * values from the link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles SKETCH deep links.
 *
 * No parameters required.
 *
 * Result: [DeepLinkResult.SketchDeepLinkData]
 */
class SketchDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.SKETCH
    }

    /**
     * Takes nothing from the link and does not recheck its type, so it relies on matches having
     * returned true first.
     */
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.SketchDeepLinkData
    }
}
