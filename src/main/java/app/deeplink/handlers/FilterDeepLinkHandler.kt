/*
 * Resolves FILTER deep links into filter data that names a tab and three item IDs, putting
 * defaults in place of anything the link leaves out.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType

class FilterDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {

        // The tab value is compared with each type's filterTypeName; an absent or unmatched tab
        // selects FILTER.
        val filterType = (deepLinkObject.getValue("tab")?.let { tab ->
            DeepLinkFilterType.values().firstOrNull {
                it.filterTypeName == tab
            }
        }) ?: DeepLinkFilterType.FILTER

        // Absent IDs become empty strings, so FilterDeepLinkData never receives null for any of
        // these three values here.
        val filterId = deepLinkObject.getValue("filterId") ?: ""
        val glitchId = deepLinkObject.getValue("glitchId") ?: ""
        val overlayId = deepLinkObject.getValue("overlayId") ?: ""

        return DeepLinkResult.FilterDeepLinkData(
            filterType,
            filterId,
            glitchId,
            overlayId
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.FILTER
    }
}
