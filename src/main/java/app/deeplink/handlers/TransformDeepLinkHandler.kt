/*
 * Recognizes TRANSFORM deep links and turns each one into the transform result, without reading
 * any values from the link.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles TRANSFORM deep links.
 *
 * No parameters required.
 *
 * Result: [DeepLinkResult.TransformDeepLinkData]
 */
class TransformDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.TRANSFORM
    }

    /**
     * Takes nothing from the link and does not recheck its type, so it relies on matches having
     * returned true first.
     */
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.TransformDeepLinkData
    }
}
