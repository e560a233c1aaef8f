/*
 * Keeps one boolean, whether the eraser info has been seen, in a Preferences DataStore: isSeen
 * streams it and setSeen writes it, so collectors of isSeen receive the value after each edit.
 */
package com.elvalia.cartoonlib.ui.eraser.view.infoview

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The eraser info's store, one per process (EraserInfoPrefs in the first commit).
 */
private val Context.eraserInfoDataStore: DataStore<Preferences> by preferencesDataStore(name = "cartoonlib_eraser_info")

private val IS_SEEN_KEY = booleanPreferencesKey("isSeen")

class InfoSource(context: Context) {

    @JvmField
    val dataStore: DataStore<Preferences> = context.applicationContext.eraserInfoDataStore

    // Until setSeen has run, the key is absent and reads as false.
    val isSeen: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[IS_SEEN_KEY] ?: false
    }

    // Only ever writes true; nothing here clears the flag.
    suspend fun setSeen() {
        dataStore.edit { settings ->
            settings[IS_SEEN_KEY] = true
        }
    }

}
