/*
 * Hands the activity and the link, which may be null, to ActivityLinkOpener.
 */
package rateus

import android.app.Activity
import launcher.ActivityLinkOpener

object PlayStoreNavigator {

    fun openPlayStoreRateUs(activity: Activity, encryptedLink: String?) =
        ActivityLinkOpener.open(activity, encryptedLink)
}
