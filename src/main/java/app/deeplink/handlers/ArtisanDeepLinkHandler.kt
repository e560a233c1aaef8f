/*
 * Turns ARTISAN deep links into artisan data that carries the link's itemId parameter.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class ArtisanDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing itemId is passed on as null rather than replaced with a default value.
        return DeepLinkResult.ArtisanDeepLinkData(
            itemId = deepLinkObject.getValue("itemId")
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.ARTISAN
    }
}
