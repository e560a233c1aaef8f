/*
 * DataStore serializer that stores AppCheckLocalModel as JSON text encoded to bytes with
 * kotlinx.serialization.
 */
package com.elvalia.appchecklib.datasource.local

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json

internal class AppCheckDataSerializer : Serializer<AppCheckLocalModel> {
    override val defaultValue = AppCheckLocalModel()

    /**
     * Any read or decode failure, a corrupt or empty file included, yields the all-null default
     * model instead of throwing.
     */
    override suspend fun readFrom(input: InputStream): AppCheckLocalModel =
        runCatching { Json.decodeFromString(AppCheckLocalModel.serializer(), input.readBytes().decodeToString()) }
            .getOrDefault(defaultValue)

    override suspend fun writeTo(t: AppCheckLocalModel, output: OutputStream) {
        output.write(Json.encodeToString(AppCheckLocalModel.serializer(), t).encodeToByteArray())
    }
}
