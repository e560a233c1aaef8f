/*
 * Reads and writes the verified-token map as encrypted JSON for DataStore: the JSON built by
 * kotlinx.serialization goes through the Encryptor on the way out and back through it on the way
 * in.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import androidx.datastore.core.Serializer
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData
import crypto.Encryptor
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * The older, encrypted store of verified purchase tokens; SubscriptionLocalDataSource moves its
 * entries to the plain store.
 */
class VerifyLookUpEncryptedSerializer(private val encryptor: Encryptor) : Serializer<SubscriptionVerifyLookUpData> {

    override val defaultValue = SubscriptionVerifyLookUpData(emptyMap())

    /**
     * Only a SerializationException falls back to the empty map; an error thrown by readBytes or
     * decrypt is not caught here.
     */
    override suspend fun readFrom(input: InputStream): SubscriptionVerifyLookUpData = try {
        Json.decodeFromString(
            SubscriptionVerifyLookUpData.serializer(),
            encryptor.decrypt(input.readBytes()).decodeToString()
        )
    } catch (e: SerializationException) {
        defaultValue
    }

    override suspend fun writeTo(t: SubscriptionVerifyLookUpData, output: OutputStream) {
        output.write(encryptor.encrypt(Json.encodeToString(SubscriptionVerifyLookUpData.serializer(), t).encodeToByteArray()))
    }
}
