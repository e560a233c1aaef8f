/*
 * Names the session-start event and the preferences key that stores the session count.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import androidx.datastore.preferences.core.longPreferencesKey

internal object SessionEventKeys {
    const val eventName = "session_start"
}

internal val sessionCountKey = longPreferencesKey("session_count")
