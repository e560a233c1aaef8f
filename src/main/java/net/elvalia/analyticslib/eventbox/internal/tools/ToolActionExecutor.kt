/*
 * Broadcasts the user id and the first-launch flag to every tool handler, in list order; an empty
 * list does nothing.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

internal class ToolActionExecutor(private val toolActionHandlers: List<ToolActionHandler>) {
    fun setUserId(userId: String) {
        toolActionHandlers.forEach { it.setUserId(userId) }
    }

    fun setFirstLaunchForSession(isFirstLaunch: Boolean) {
        toolActionHandlers.forEach { it.setFirstLaunchForSession(isFirstLaunch) }
    }
}
