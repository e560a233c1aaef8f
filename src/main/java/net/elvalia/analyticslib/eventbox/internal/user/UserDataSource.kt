/*
 * Keeps the user ID and user properties in a preferences DataStore. On construction, a coroutine
 * in the given scope runs the initial setup under initMutex and creates a random ID when none is
 * stored. setUserID takes the same lock, so an ID set before setup ends is held in pendingUserID
 * and written by the setup. Readers get the ID and the properties as flows over the store's data.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.google.gson.GsonBuilder
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UserDataSource(context: Context, scope: CoroutineScope) {
    private val dataStore = context.dataStore
    /**
     * Changed only under initMutex; it tells setUserID whether to write directly or hold the
     * value.
     */
    private var initialized = false
    private var pendingUserID: String? = null
    private val initMutex = Mutex()

    private companion object {
        private suspend fun setupInitialUserID(source: UserDataSource) {
            val dataStore = source.dataStore
            // Always null, so the migration branch below is never taken.
            val migratedUserID: String? = null
            val cachedUserID = dataStore.data
                .map { it[USER_ID_KEY] }
                .first()
            if (!migratedUserID.isNullOrEmpty()) {
                val migrated = source.isUserIDMigrated()
                if (!migrated && cachedUserID.isNullOrEmpty()) {
                    dataStore.edit { it[USER_ID_KEY] = migratedUserID }
                    dataStore.edit { it[USER_ID_MIGRATED_KEY] = true }
                }
            }
            val userID = dataStore.data
                .map { it[USER_ID_KEY] }
                .first()
            if (userID.isNullOrEmpty()) {
                dataStore.edit {
                    // Removing the hyphens from a UUID leaves 32 hexadecimal characters.
                    it[USER_ID_KEY] = UUID.randomUUID().toString().replace("-", "")
                }
            }
            // A user ID set before initialization finished is written now.
            val cachedID = source.pendingUserID
            if (cachedID != null) {
                // An empty pending ID is dropped so the generated one stays, but the pending slot
                // is still cleared.
                if (cachedID.isNotEmpty()) {
                    dataStore.edit { it[USER_ID_KEY] = cachedID }
                }
                source.pendingUserID = null
            }
        }
    }

    init {
        // The setup and the initialized flag change together under the lock, so setUserID never
        // sees the setup half done.
        scope.launch {
            initMutex.withLock {
                setupInitialUserID(this@UserDataSource)
                initialized = true
            }
        }
    }

    /**
     * If this call gets the lock before the launched setup, it only records the ID; otherwise it
     * waits for the setup and writes straight away.
     */
    suspend fun setUserID(userID: String) = initMutex.withLock {
        if (initialized) {
            dataStore.edit { settings ->
                settings[USER_ID_KEY] = userID
            }
        } else {
            pendingUserID = userID
        }
    }

    fun getUserID(): Flow<String> {
        return dataStore.data
            .map { settings ->
                settings[USER_ID_KEY] ?: ""
            }
            .filter {
                it.isNotEmpty()
            }
    }

    suspend fun isUserIDMigrated(): Boolean {
        return dataStore.data
            .map { settings ->
                settings[USER_ID_MIGRATED_KEY]
            }
            .firstOrNull() ?: false
    }

    fun getUserProperties(): Flow<UserProperties> = UserPropertiesFlow(dataStore.data)

    suspend fun setUserProperties(userProperties: Map<String, Any>) {
        // Reading, merging and writing happen in one edit, so concurrent calls don't lose each
        // other's keys.
        dataStore.edit { settings ->
            val propertiesJson = settings[USER_PROPERTIES_KEY]
            val properties = if (propertiesJson.isNullOrEmpty()) {
                UserProperties(null)
            } else {
                GsonBuilder().serializeNulls().create().fromJson(propertiesJson, UserProperties::class.java)
            }
            val mutableUserPropertyPairs = properties.properties?.toMutableMap() ?: mutableMapOf()
            // Incoming keys replace stored ones with the same name, so stored {a:1, b:2} plus
            // {b:3} becomes {a:1, b:3}; no key is ever removed.
            mutableUserPropertyPairs.putAll(userProperties)
            val userPropertyData = UserProperties(properties = mutableUserPropertyPairs)
            // serializeNulls keeps entries whose value is null in the stored JSON.
            val customJson = GsonBuilder().serializeNulls().create().toJson(userPropertyData)
            settings[USER_PROPERTIES_KEY] = customJson
        }
    }
}
