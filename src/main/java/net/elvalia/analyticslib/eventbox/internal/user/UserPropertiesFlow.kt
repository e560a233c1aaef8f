/*
 * Turns each emission of the preferences flow into a UserProperties parsed from the stored JSON,
 * and emits UserProperties(null) when nothing is stored.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import androidx.datastore.preferences.core.Preferences
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class UserPropertiesFlow(private val preferencesFlow: Flow<Preferences>) : Flow<UserProperties> {
    override suspend fun collect(collector: FlowCollector<UserProperties>) {
        // Every change to the store, even to unrelated keys, causes a fresh parse and emission.
        preferencesFlow.collect { preferences ->
            val propertiesJson = preferences[USER_PROPERTIES_KEY]
            val properties = if (propertiesJson.isNullOrEmpty()) {
                UserProperties(null)
            } else {
                GsonBuilder().serializeNulls().create().fromJson(propertiesJson, UserProperties::class.java)
            }
            collector.emit(properties)
        }
    }
}
