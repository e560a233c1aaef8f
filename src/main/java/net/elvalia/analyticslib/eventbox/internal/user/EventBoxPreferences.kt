/*
 * Declares the eventbox DataStore and the three keys the user data is kept under.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate makes one store for the file, shared by every Context that reads it.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "eventbox")

internal val USER_ID_KEY = stringPreferencesKey("user_id")
internal val USER_ID_MIGRATED_KEY = booleanPreferencesKey("user_id_migrated")
/**
 * The whole properties map is saved as one string.
 */
internal val USER_PROPERTIES_KEY = stringPreferencesKey("user_properties")
