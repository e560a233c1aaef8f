/*
 * DataStore serializer that stores InAppProductData as JSON text. readFrom reads the whole stream,
 * decodes it as UTF-8 and parses it, falling back to the shared default when parsing fails;
 * writeTo delegates to writeInAppProductData.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.Serializer;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

public final class InAppProductDataSerializer implements Serializer<InAppProductData> {
    @NotNull
    public final InAppProductData defaultValue;

    public InAppProductDataSerializer() {
        // Built once and reused both by getDefaultValue() and as the parse-failure fallback.
        this.defaultValue = InAppProductData.Companion.emptyNotVerified();
    }

    @Override
    public final InAppProductData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super InAppProductData> continuation) {
        InAppProductData inAppProductData;
        try {
            // Only SerializationException is caught; an I/O error while reading the stream still
            // propagates to the caller.
            inAppProductData = Json.Default.decodeFromString(InAppProductData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            // Malformed content yields the same emptyNotVerified() instance that getDefaultValue
            // returns.
            inAppProductData = this.defaultValue;
        }
        return inAppProductData;
    }

    @Override
    public final Object writeTo(InAppProductData inAppProductData, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        // Returns whatever the helper returns, so a suspension from it passes straight back to the
        // caller.
        return WriteInAppProductDataKt.writeInAppProductData(output, inAppProductData, continuation);
    }
}
