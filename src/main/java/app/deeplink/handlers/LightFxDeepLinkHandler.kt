/*
 * Turns LIGHT_FX deep links into light effect data carrying the link's filterId parameter.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class LightFxDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // filterId is forwarded as getValue returns it, so a missing value stays null.
        return DeepLinkResult.LightFxDeepLinkData(
            filterId = deepLinkObject.getValue("filterId")
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.LIGHT_FX
    }
}
