/*
 * Sends user actions to the Amplitude tool the provider holds, if there is one. The first-launch
 * flag is sent only when the policy accepts its key.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsInstanceProvider

internal class AmplitudeToolActionHandler(
    private val toolsInstanceProvider: ToolsInstanceProvider,
    private val toolAcceptancePolicy: AmplitudeToolAcceptancePolicy,
) : ToolActionHandler {
    override fun setUserId(userId: String) {
        toolsInstanceProvider.amplitudeTool?.setUserId(userId)
    }

    override fun setFirstLaunchForSession(isFirstLaunch: Boolean) {
        if (toolAcceptancePolicy.accepts("first_launch")) {
            // The flag goes as a Boolean; the Firebase handler sends it as text instead.
            toolsInstanceProvider.amplitudeTool?.setUserProperty("first_launch", isFirstLaunch)
        }
    }
}
