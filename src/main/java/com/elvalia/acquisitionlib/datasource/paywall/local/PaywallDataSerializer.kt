/*
 * Lets DataStore store PaywallData as JSON text, written and read back with kotlinx.serialization.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json

class PaywallDataSerializer : Serializer<PaywallData> {
    override val defaultValue: PaywallData = PaywallData(paywallID = "")

    /**
     * Unreadable or malformed content falls back to the default, whose paywallID is empty, rather
     * than throwing.
     */
    override suspend fun readFrom(input: InputStream): PaywallData =
        runCatching { Json.decodeFromString(PaywallData.serializer(), input.readBytes().decodeToString()) }
            .getOrDefault(defaultValue)

    override suspend fun writeTo(t: PaywallData, output: OutputStream) {
        output.write(Json.encodeToString(PaywallData.serializer(), t).encodeToByteArray())
    }
}
