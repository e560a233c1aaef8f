package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.SingleProcessDataStore;
import androidx.datastore.core.j_2;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData;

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
 * Stores SubscriptionData as JSON text. Unparsable content falls back to the default from
 * createDefault().
 */
public final class SubscriptionDataSerializer implements j_2 {
    @NotNull
    public final SubscriptionData.SubscriptionDataModel defaultValue = SubscriptionData.Defaults.createDefault();

    @Override
    public Object a() {
        return this.defaultValue;
    }

    @Override
    public Object b(@NotNull FileInputStream fileInputStream) {
        SubscriptionData subscriptionData;
        try {
            // Reads the whole stream and decodes it as text before parsing. Only
            // SerializationException is caught; read errors propagate.
            subscriptionData = (SubscriptionData) kotlinx.serialization.json.a_2.d.a(SubscriptionData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            subscriptionData = this.defaultValue;
        }
        return subscriptionData;
    }

    @Override
    public Object c(Object obj, SingleProcessDataStore.b_2 output, Continuation continuation) {
        SubscriptionData subscriptionData = (SubscriptionData) obj;
        Object result = f_2.d(continuation, r0_2.b, new SubscriptionDataSerializer$writeTo$2(output, subscriptionData, null));
        // Passes the suspension marker up if the write suspended; otherwise returns Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
