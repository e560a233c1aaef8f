/*
 * Recognises CARTOON_LIB deep links and turns the link's type value into a cartoon type wrapped in
 * CartoonDeepLinkData.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType

class CartoonDeepLinkHandler : DeepLinkHandler {
    override fun matches(deepLinkObject: DeepLinkObject) =
        deepLinkObject.deepLinkType == DeepLinkType.CARTOON_LIB

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Each call builds a new type instance; "default", a missing type and any unknown value
        // such as "sketch" all fall to Default, while "animal" yields Animal.
        return DeepLinkResult.CartoonDeepLinkData(
            when (deepLinkObject.getValue("type")) {
                "caricature" -> DeepLinkCartoonType.Caricature()
                "animal" -> DeepLinkCartoonType.Animal()
                "profile_pic" -> DeepLinkCartoonType.ProfilePicture()
                "default" -> DeepLinkCartoonType.Default()
                else -> DeepLinkCartoonType.Default()
            }
        )
    }
}
