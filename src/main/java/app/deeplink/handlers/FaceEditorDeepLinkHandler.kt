/*
 * Converts FACE_EDITOR deep links into face editor data. It copies four identifier parameters as
 * they are and derives a flag and a list from two more.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class FaceEditorDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.FaceEditorDeepLinkData(
            categoryId = deepLinkObject.getValue("categoryId"),
            filterID = deepLinkObject.getValue("filterID"),
            variantID = deepLinkObject.getValue("variantID"),
            gender = deepLinkObject.getValue("gender"),
            allowMainCategoryUsage = deepLinkObject.getValue("allowMainCategoryUsage") != "false",
            mainCategories = deepLinkObject.getValue("mainCategories")?.split(",")
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.FACE_EDITOR
    }
}
