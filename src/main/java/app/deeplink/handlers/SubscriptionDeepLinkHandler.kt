/*
 * Recognizes SUBSCRIPTION deep links and resolves each one into a subscription result that carries
 * the link's source value. resolve does not recheck the type.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles SUBSCRIPTION deep links.
 *
 * Parameters:
 * - `source` (default: "unknown")
 *
 * Result: [DeepLinkResult.SubscriptionDeepLinkData]
 */
class SubscriptionDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.SUBSCRIPTION
    }

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Only a null from getValue is replaced with "unknown". A source key that is present but
        // empty passes through as an empty string.
        val source = deepLinkObject.getValue("source") ?: "unknown"
        return DeepLinkResult.SubscriptionDeepLinkData(source)
    }
}
