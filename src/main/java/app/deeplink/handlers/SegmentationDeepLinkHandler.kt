/*
 * Recognises SEGMENTATION deep links and gathers the tab, the spiral and background ids and the
 * blur and motion flags into one SegmentationDeepLinkData result.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

class SegmentationDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.SEGMENTATION

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {

        // The tab value is compared with each type's segmentationTypeName in declaration order,
        // and the first match wins; a missing or unmatched tab falls back to SPIRAL.
        val deepLinkSegmentationType = deepLinkObject.getValue("tab")
            ?.let { segmentationTypeName ->
                DeepLinkSegmentationType.values()
                    .firstOrNull { it.segmentationTypeName == segmentationTypeName }
            }
            ?: DeepLinkSegmentationType.SPIRAL

        val spiralId = deepLinkObject.getValue("spiralId")
        val backgroundId = deepLinkObject.getValue("backgroundId")

        // A present flag becomes true only for "true" in any letter case, so "yes" gives false; an
        // absent flag stays null.
        val hasBlur: Boolean? = try {
            deepLinkObject.getValue("hasBlur")?.toBoolean()
        } catch (throwable: Throwable) {
            null
        }

        val hasMotion: Boolean? = try {
            deepLinkObject.getValue("hasMotion")?.toBoolean()
        } catch (throwable: Throwable) {
            null
        }

        // Arguments are positional, so hasMotion comes before hasBlur here; keep this order in
        // step with the constructor's parameters.
        return DeepLinkResult.SegmentationDeepLinkData(
            deepLinkSegmentationType,
            spiralId,
            backgroundId,
            hasMotion,
            hasBlur
        )
    }
}
