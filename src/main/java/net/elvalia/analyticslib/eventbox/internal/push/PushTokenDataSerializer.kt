/*
 * Stores a PushTokenSnapshot in DataStore as UTF-8 JSON text.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json

internal class PushTokenDataSerializer : Serializer<PushTokenSnapshot> {
    override val defaultValue: PushTokenSnapshot = PushTokenSnapshot()

    /**
     * Any read or decode failure, such as an empty or corrupt file, returns the empty default
     * snapshot instead of throwing.
     */
    override suspend fun readFrom(input: InputStream): PushTokenSnapshot =
        runCatching { Json.decodeFromString(PushTokenSnapshot.serializer(), input.readBytes().decodeToString()) }
            .getOrDefault(defaultValue)

    override suspend fun writeTo(t: PushTokenSnapshot, output: OutputStream) {
        // The whole snapshot is rewritten as one JSON document each time.
        output.write(Json.encodeToString(PushTokenSnapshot.serializer(), t).encodeToByteArray())
    }
}
