package net.elvalia.analyticslib.eventbox

/**
 * A source of user properties that EventBox hands to its tools.
 */
interface UserPropertyProvider {
    suspend fun getUserProperties(): Map<String, Any>
}
