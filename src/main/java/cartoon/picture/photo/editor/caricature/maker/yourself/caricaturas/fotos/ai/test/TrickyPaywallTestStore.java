/*
 * Holds static handles for a Preferences DataStore named for the tricky paywall test and for the
 * string key "testGroupID" kept in it. dataStoreProperties holds the reflected property that
 * describes the getDataStore(Context) extension getter.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class TrickyPaywallTestStore {
    public static final KProperty<Object>[] dataStoreProperties = {PropertyReflector.createProperty(TrickyPaywallTestStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    @NotNull
    public static final androidx.datastore.preferences.b_2 dataStore = androidx.datastore.preferences.a_2.a("trickyPaywallTest29112024", null, 14);
    @NotNull
    public static final Preferences.Key<String> testGroupIdKey = PreferencesKeys.b("testGroupID");
}
