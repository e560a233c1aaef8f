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
 * Stores InAppProductData as JSON text. Content that fails to parse falls back to the empty,
 * not-verified default.
 */
public final class InAppProductDataSerializer implements j_2 {
    @NotNull
    public final InAppProductData.InAppProductDataModel defaultValue;

    public InAppProductDataSerializer() {
        InAppProductData.Companion.getClass();
        // Built once and reused both by a() and as the parse-failure fallback.
        this.defaultValue = InAppProductData.Defaults.emptyNotVerified();
    }

    @Override
    public final Object a() {
        return this.defaultValue;
    }

    @Override
    public final Object b(@NotNull FileInputStream fileInputStream) {
        InAppProductData inAppProductData;
        try {
            // The whole stream is read into memory and decoded as text before parsing. Only
            // SerializationException is caught; read errors propagate.
            inAppProductData = (InAppProductData) kotlinx.serialization.json.a_2.d.a(InAppProductData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            inAppProductData = this.defaultValue;
        }
        return inAppProductData;
    }

    @Override
    public final Object c(Object obj, SingleProcessDataStore.b_2 output, Continuation continuation) {
        InAppProductData inAppProductData = (InAppProductData) obj;
        Object result = f_2.d(continuation, r0_2.b, new InAppProductDataSerializer$writeTo$2(output, inAppProductData, null));
        // Passes the suspension marker up unchanged if the write suspended; otherwise reports
        // completion with Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
