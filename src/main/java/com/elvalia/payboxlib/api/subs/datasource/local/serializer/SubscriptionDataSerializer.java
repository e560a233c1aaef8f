/*
 * readFrom pulls the whole stream into a string and decodes it with the default Json
 * configuration. writeTo encodes the value, turns it into UTF-8 bytes and copies them to the
 * output, returning Unit at once.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.Serializer;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

/**
 * Stores SubscriptionData as JSON text. Unparsable content falls back to the default, no
 * subscription.
 */
public final class SubscriptionDataSerializer implements Serializer<SubscriptionData> {
    @NotNull
    public final SubscriptionData defaultValue = SubscriptionData.SubscriptionDataModel.INSTANCE;

    @Override
    public SubscriptionData getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super SubscriptionData> continuation) {
        SubscriptionData subscriptionData;
        try {
            // Only SerializationException is handled; an IOException from reading still
            // propagates.
            subscriptionData = Json.Default.decodeFromString(SubscriptionData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            subscriptionData = this.defaultValue;
        }
        return subscriptionData;
    }

    @Override
    public Object writeTo(SubscriptionData subscriptionData, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        // UTF-8 here matches decodeToString on the read side.
        byte[] bytes = Json.Default.encodeToString(SubscriptionData.Companion.serializer(), subscriptionData).getBytes(StandardCharsets.UTF_8);
        // The 8192-byte buffer only sets the copy chunk size; the output stream stays open after
        // copying.
        ByteStreamsKt.copyTo(new ByteArrayInputStream(bytes), output, 8192);
        return Unit.INSTANCE;
    }
}
