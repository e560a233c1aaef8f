/*
 * Resolves AI_TEMPLATE deep links into template data by turning two string parameters into library
 * enum values, each with a fallback so that an unknown or absent value still gives a result.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType

class AiTemplateDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // An unknown or missing aiTemplateType falls back to ColorAnalysis; for example
        // "roastMyStyle" gives RoastMyStyle, but "RoastMyStyle" differs in case and so gives
        // ColorAnalysis.
        val templateType =
            when (deepLinkObject.getValue("aiTemplateType")) {
                "thisOrThat" -> DeepLinkAiTemplateType.ThisOrThat
                "roastMyStyle" -> DeepLinkAiTemplateType.RoastMyStyle
                "colorAnalysis" -> DeepLinkAiTemplateType.ColorAnalysis
                "categoryIs" -> DeepLinkAiTemplateType.CategoryIs
                else -> DeepLinkAiTemplateType.ColorAnalysis
            }

        // Picks the first enum entry whose detectionType equals the parameter; a missing parameter
        // and one with no matching entry both end in MULTIPLE.
        val faceDetectionType = deepLinkObject.getValue("faceDetectionType")
            ?.let { detectionType ->
                DeeplinkAiTemplateFaceDetectionType.entries.firstOrNull { it.detectionType == detectionType }
            } ?: DeeplinkAiTemplateFaceDetectionType.MULTIPLE

        return DeepLinkResult.AiTemplateDeepLinkData(
            aiTemplateType = templateType,
            faceDetectionType = faceDetectionType
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_TEMPLATE
    }
}
