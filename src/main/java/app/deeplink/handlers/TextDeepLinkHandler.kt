package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handles TEXT deep links.
 *
 * Parameters (all optional, default: empty):
 * - `text`
 * - `fontId`
 * - `colorId`
 * - `strokeColorId`
 * - `backgroundColorId`
 * - `shadowColorId`
 * - `shadow`
 * - `shadowX`
 * - `shadowY`
 * - `alignment`
 *
 * Result: [DeepLinkResult.TextDeepLinkData]
 */
class TextDeepLinkHandler : DeepLinkHandler {

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.b == DeepLinkType.TEXT
    }

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Arguments are positional, so their order must match the TextDeepLinkData constructor.
        // Every null becomes an empty string, so an absent key looks like an empty one. Values
        // such as shadowX stay unparsed strings.
        return DeepLinkResult.TextDeepLinkData(
            deepLinkObject.a("text") ?: "",
            deepLinkObject.a("fontId") ?: "",
            deepLinkObject.a("colorId") ?: "",
            deepLinkObject.a("strokeColorId") ?: "",
            deepLinkObject.a("backgroundColorId") ?: "",
            deepLinkObject.a("shadowColorId") ?: "",
            deepLinkObject.a("shadow") ?: "",
            deepLinkObject.a("shadowX") ?: "",
            deepLinkObject.a("shadowY") ?: "",
            deepLinkObject.a("alignment") ?: "",
        )
    }
}
