/*
 * Declares the preferences DataStore kept for the tricky paywall test and the string key under
 * which the test group id is stored.
 */
@file:JvmName("TrickyPaywallTestStore")

package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore("trickyPaywallTest29112024")

val testGroupIdKey: Preferences.Key<String> = stringPreferencesKey("testGroupID")
