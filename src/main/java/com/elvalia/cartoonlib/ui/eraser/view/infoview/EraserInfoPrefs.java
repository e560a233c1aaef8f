/*
 * Holds static preference handles for the eraser info view: a reflected descriptor for a dataStore
 * property, a store value built from the name cartoonlib_eraser_info, and a Boolean key named
 * isSeen.
 */
package com.elvalia.cartoonlib.ui.eraser.view.infoview;

import androidx.datastore.preferences.core.c_2;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.PropertyReflector;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class EraserInfoPrefs {
    /**
     * A one-element array whose signature string names a getter that takes a Context and returns a
     * DataStore.
     */
    public static final KProperty<Object>[] PROPERTY_DELEGATES = {PropertyReflector.createProperty(EraserInfoPrefs.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    @NotNull
    public static final androidx.datastore.preferences.b_2  DATA_STORE = androidx.datastore.preferences.a_2.a("cartoonlib_eraser_info", null, 14);
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> IS_SEEN_KEY = c_2.a("isSeen");
}
