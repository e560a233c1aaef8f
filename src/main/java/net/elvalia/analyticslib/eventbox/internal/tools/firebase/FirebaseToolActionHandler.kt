/*
 * Sends user actions to the Firebase tool the provider holds, if there is one. setUserId ignores
 * the policy, while the first-launch flag needs it.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsInstanceProvider

internal class FirebaseToolActionHandler(
    private val toolsInstanceProvider: ToolsInstanceProvider,
    private val toolAcceptancePolicy: FirebaseToolAcceptancePolicy,
) : ToolActionHandler {
    override fun setUserId(userId: String) {
        toolsInstanceProvider.firebaseTool?.setUserId(userId)
    }

    override fun setFirstLaunchForSession(isFirstLaunch: Boolean) {
        if (toolAcceptancePolicy.accepts("first_launch")) {
            // Firebase user properties are strings, so the flag goes as "true" or "false".
            toolsInstanceProvider.firebaseTool?.setUserProperty("first_launch", isFirstLaunch.toString())
        }
    }
}
