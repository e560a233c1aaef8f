/*
 * DataStore serializer that keeps an InAppProductVerificationResult as UTF-8 JSON. readFrom reads
 * the full stream and parses it, returning the default built with a null argument when parsing
 * fails. writeTo encodes the value and copies the bytes into the output stream.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.Serializer;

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

public final class InAppProductVerifyLookUpDataSerializer implements Serializer<InAppProductVerificationResult> {
    @NotNull
    public final InAppProductVerificationResult defaultValue = new InAppProductVerificationResult(null);

    @Override
    public final InAppProductVerificationResult getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object readFrom(@NotNull InputStream fileInputStream, @NotNull Continuation<? super InAppProductVerificationResult> continuation) {
        InAppProductVerificationResult inAppProductVerificationResult;
        try {
            // Only SerializationException is caught, so read errors from the stream still reach
            // the caller.
            inAppProductVerificationResult = Json.Default.decodeFromString(InAppProductVerificationResult.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            inAppProductVerificationResult = this.defaultValue;
        }
        return inAppProductVerificationResult;
    }

    @Override
    public final Object writeTo(InAppProductVerificationResult result, @NotNull OutputStream output, @NotNull Continuation<? super Unit> continuation) {
        // Encoding with UTF-8 matches decodeToString in readFrom, so written text is read back
        // with the same charset.
        byte[] bytes = Json.Default.encodeToString(InAppProductVerificationResult.Companion.serializer(), result).getBytes(StandardCharsets.UTF_8);
        // Copies in 8192-byte chunks; the output stream is not closed here.
        ByteStreamsKt.copyTo(new ByteArrayInputStream(bytes), output, 8192);
        return Unit.INSTANCE;
    }
}
