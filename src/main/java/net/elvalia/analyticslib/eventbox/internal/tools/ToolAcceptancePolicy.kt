package net.elvalia.analyticslib.eventbox.internal.tools

/**
 * toolConfigs lists the event names a tool takes (all when empty); the first-launch property
 * goes only to tools that take every event or name "first_launch".
 */
internal open class ToolAcceptancePolicy(private val toolConfigs: List<String>) {
    fun accepts(name: String): Boolean = toolConfigs.isEmpty() || name in toolConfigs
}
