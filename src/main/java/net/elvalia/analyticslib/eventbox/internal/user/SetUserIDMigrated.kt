/*
 * Marks the stored user ID as migrated by setting its flag to true.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setUserIDMigrated(preferences: MutablePreferences) {
    preferences[USER_ID_MIGRATED_KEY] = true
}
