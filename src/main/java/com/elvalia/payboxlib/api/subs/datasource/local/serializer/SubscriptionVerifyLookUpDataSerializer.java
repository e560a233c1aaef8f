/*
 * Both directions use the default Json instance and UTF-8: readFrom reads every byte, decodes and
 * parses it, and writeTo serializes the value and streams the bytes out. A parse failure is the
 * only error turned into the default; other exceptions propagate out of the method.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

/**
 * Stores SubscriptionVerifyLookUpData as JSON text. Content that fails to parse is replaced by an
 * empty look-up.
 */
public final class SubscriptionVerifyLookUpDataSerializer implements Serializer<SubscriptionVerifyLookUpData> {
    @NotNull
    public final SubscriptionVerifyLookUpData defaultValue = new SubscriptionVerifyLookUpData(MapsKt.emptyMap());

    @Override
    public SubscriptionVerifyLookUpData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super SubscriptionVerifyLookUpData> continuation) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData;
        try {
            // readBytes consumes the stream to its end before parsing, so the whole file is held
            // in memory.
            subscriptionVerifyLookUpData = Json.Default.decodeFromString(SubscriptionVerifyLookUpData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            subscriptionVerifyLookUpData = this.defaultValue;
        }
        return subscriptionVerifyLookUpData;
    }

    @Override
    public Object writeTo(SubscriptionVerifyLookUpData subscriptionVerifyLookUpData, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        byte[] bytes = Json.Default.encodeToString(SubscriptionVerifyLookUpData.Companion.serializer(), subscriptionVerifyLookUpData).getBytes(StandardCharsets.UTF_8);
        // Copies through an 8192-byte buffer and returns Unit without suspending or closing the
        // output.
        ByteStreamsKt.copyTo(new ByteArrayInputStream(bytes), output, 8192);
        return Unit.INSTANCE;
    }
}
