/*
 * Turns the stored user properties into a map with no null values.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.UserPropertyProvider

/**
 * The user properties stored through EventBox.setUserProperties.
 */
internal class DefaultUserPropertiesProvider(private val userDataSource: UserDataSource) : UserPropertyProvider {
    /**
     * first() reads only the current stored value. Null values are dropped, so the !! cannot
     * throw, and a missing stored map gives emptyMap().
     */
    override suspend fun getUserProperties(): Map<String, Any> =
        userDataSource.getUserProperties().first().properties
            ?.filterValues { it != null }?.mapValues { it.value!! } ?: emptyMap()
}
