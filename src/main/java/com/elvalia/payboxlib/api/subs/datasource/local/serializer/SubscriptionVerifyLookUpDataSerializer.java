package com.elvalia.payboxlib.api.subs.datasource.local.serializer;

import androidx.datastore.core.SingleProcessDataStore;
import androidx.datastore.core.j_2;

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData;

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
 * Stores SubscriptionVerifyLookUpData as JSON text. Content that fails to parse is replaced by an
 * instance built with 0.
 */
public final class SubscriptionVerifyLookUpDataSerializer implements j_2 {
    @NotNull
    public final SubscriptionVerifyLookUpData defaultValue = new SubscriptionVerifyLookUpData(0);

    @Override
    public Object a() {
        return this.defaultValue;
    }

    @Override
    public Object b(@NotNull FileInputStream fileInputStream) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData;
        try {
            // The entire stream is read into memory and decoded as text. Only
            // SerializationException is caught, so read errors still reach the caller.
            subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) kotlinx.serialization.json.a_2.d.a(SubscriptionVerifyLookUpData.Companion.serializer(), StringsKt.decodeToString(ByteStreamsKt.readBytes(fileInputStream)));
        } catch (SerializationException unused) {
            subscriptionVerifyLookUpData = this.defaultValue;
        }
        return subscriptionVerifyLookUpData;
    }

    @Override
    public Object c(Object obj, SingleProcessDataStore.b_2 output, Continuation continuation) {
        SubscriptionVerifyLookUpData subscriptionVerifyLookUpData = (SubscriptionVerifyLookUpData) obj;
        Object result = f_2.d(continuation, r0_2.b, new SubscriptionVerifyLookUpDataSerializer$writeTo$2(output, subscriptionVerifyLookUpData, null));
        // The suspension marker goes back to the caller if the write suspended; otherwise Unit
        // signals completion.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
