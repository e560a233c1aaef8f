/*
 * Per-tool receiver of the user id and the session's first-launch flag.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

internal interface ToolActionHandler {
    fun setUserId(userId: String)

    fun setFirstLaunchForSession(isFirstLaunch: Boolean)
}
