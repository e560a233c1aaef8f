/*
 * Reports a deep-link result from dynamic link data when that data is present, and otherwise from
 * a notification extra on the given intent. If neither exists, the listener is not called.
 */
package com.elvalia.deeplinklib

import android.content.Intent
import android.net.Uri
import com.elvalia.deeplinklib.model.DeepLinkResult
import dynamiclink.DynamicLinkData

internal class HandleDynamicLinkCallback(
    private val deepLinkManager: DeepLinkManager,
    private val deepLinkResultListener: (result: DeepLinkResult?) -> Unit,
    private val intent: Intent
) : (DynamicLinkData?) -> Unit {
    override fun invoke(p1: DynamicLinkData?) {
        if (p1 != null) {
            // A missing link becomes Uri.EMPTY, and the listener is called even if resolve returns
            // null.
            val deepLinkResult = deepLinkManager.resolve((p1.link ?: Uri.EMPTY).toString())
            deepLinkResultListener(deepLinkResult)
            return
        }

        // This is checked only when no dynamic link data arrived. The extra is removed after use,
        // so a later call with this intent does not resolve it again.
        if (intent.hasExtra("notificationDeepLink")) {
            val localDeepLink = intent.extras?.getString("notificationDeepLink") ?: ""
            val deepLinkResult = deepLinkManager.resolve(localDeepLink)
            // getExtras() returns a copy, so the extra is removed from the intent itself
            intent.removeExtra("notificationDeepLink")
            deepLinkResultListener(deepLinkResult)
            return
        }

    }
}
