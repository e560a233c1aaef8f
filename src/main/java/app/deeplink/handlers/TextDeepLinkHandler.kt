/*
 * Recognizes TEXT deep links and gathers ten values, read by key from the link, into one text
 * result. No value is parsed or checked here, so numeric-looking ones such as shadowX stay
 * strings. resolve relies on matches having been checked first.
 */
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
        return deepLinkObject.deepLinkType == DeepLinkType.TEXT
    }

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The arguments are positional, so their order must match the parameters of
        // TextDeepLinkData. Each missing key becomes an empty string, never null. For example, a
        // link with only text set gives that text plus nine empty strings.
        return DeepLinkResult.TextDeepLinkData(
            deepLinkObject.getValue("text") ?: "",
            deepLinkObject.getValue("fontId") ?: "",
            deepLinkObject.getValue("colorId") ?: "",
            deepLinkObject.getValue("strokeColorId") ?: "",
            deepLinkObject.getValue("backgroundColorId") ?: "",
            deepLinkObject.getValue("shadowColorId") ?: "",
            deepLinkObject.getValue("shadow") ?: "",
            deepLinkObject.getValue("shadowX") ?: "",
            deepLinkObject.getValue("shadowY") ?: "",
            deepLinkObject.getValue("alignment") ?: "",
        )
    }
}
