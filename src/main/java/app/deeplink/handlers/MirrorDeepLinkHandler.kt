/*
 * Recognises MIRROR deep links and resolves them to MirrorDeepLinkData with the mirrorId value
 * parsed as an integer.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class MirrorDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.MIRROR

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing id becomes an empty string, so toIntOrNull gives null; "7" gives 7 and "abc"
        // gives null.
        val mirrorId = deepLinkObject.getValue("mirrorId") ?: ""
        return DeepLinkResult.MirrorDeepLinkData(mirrorId.toIntOrNull())
    }
}
