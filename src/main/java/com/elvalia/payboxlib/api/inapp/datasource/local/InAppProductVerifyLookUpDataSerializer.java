package com.elvalia.payboxlib.api.inapp.datasource.local;

import androidx.datastore.core.SingleProcessDataStore;
import androidx.datastore.core.j_2;

import java.io.FileInputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.f_2;
import kotlinx.coroutines.r0_2;
import kotlinx.serialization.SerializationException;

import org.jetbrains.annotations.NotNull;

/**
 * Stores the verification result as JSON text. Content that fails to parse yields a result built
 * with a null argument.
 */
public final class InAppProductVerifyLookUpDataSerializer implements j_2 {
    @NotNull
    public final InAppProductVerificationResult defaultValue = new InAppProductVerificationResult(null);

    @Override
    public final Object a() {
        return this.defaultValue;
    }

    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) {
        InAppProductVerificationResult inAppProductVerificationResult;
        try {
            // The full stream is read and decoded as text first. Only SerializationException is
            // caught, so read errors reach the caller.
            inAppProductVerificationResult = (InAppProductVerificationResult) kotlinx.serialization.json.a_2.d.a(InAppProductVerificationResult.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            inAppProductVerificationResult = this.defaultValue;
        }
        return inAppProductVerificationResult;
    }

    @Override
    public final Object c(Object obj, SingleProcessDataStore.b_2 output, Continuation continuation) {
        InAppProductVerificationResult inAppProductVerificationResult = (InAppProductVerificationResult) obj;
        Object result = f_2.d(continuation, r0_2.b, new InAppProductVerifyLookUpDataSerializer$writeTo$2(output, inAppProductVerificationResult, null));
        // The suspension marker is returned as is if the write suspended; otherwise Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
