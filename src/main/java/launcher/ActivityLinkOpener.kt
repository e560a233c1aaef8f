package launcher

import android.content.Context
import helpers.AppRatingHelper

object ActivityLinkOpener {

    /**
     * Without a link the app's store page opens (the rate flow). A given link is left to its owner.
     */
    fun open(context: Context, encryptedLink: String?) {
        if (encryptedLink == null) {
            AppRatingHelper.openStorePage(context)
        }
    }
}
