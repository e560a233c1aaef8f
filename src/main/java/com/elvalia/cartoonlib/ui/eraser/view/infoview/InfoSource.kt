package com.elvalia.cartoonlib.ui.eraser.view.infoview

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InfoSource(context: Context) {

    @JvmField
    val dataStore: DataStore<Preferences> =
        com.elvalia.cartoonlib.ui.eraser.view.infoview.EraserInfoPrefs

    /**
     * Reads false until setSeen has stored true, so a fresh install reports the info as unseen.
     */
    val isSeen: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[IS_SEEN_KEY] ?: false
    }

    suspend fun setSeen() {
        dataStore.edit { settings ->
            settings[IS_SEEN_KEY] = true
        }
    }

}
