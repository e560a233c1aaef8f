/*
 * One deep-link handler: matches tests a DeepLinkObject, and resolve maps it to a DeepLinkResult.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult

interface DeepLinkHandler {
    fun matches(deepLinkObject: DeepLinkObject): Boolean

    fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult
}
