/*
 * Persists one AcquisitionRecord as JSON through a DataStore bound to the application context.
 * data streams the stored record, and saveAcquisition replaces it whole. The private serializer
 * turns the record to and from JSON text.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

/**
 * Keeps the acquisition in acquisition_data.json through DataStore.
 */
internal class AcquisitionLocalDataSource(private val appContext: Context) {

    val data: Flow<AcquisitionRecord>
        get() = appContext.acquisitionDataStore.data

    /**
     * The lambda ignores the old value, so the stored record becomes exactly the given one, which
     * is also returned.
     */
    suspend fun saveAcquisition(record: AcquisitionRecord): AcquisitionRecord =
        appContext.acquisitionDataStore.updateData { record }

    private class AcquisitionRecordSerializer : Serializer<AcquisitionRecord> {
        override val defaultValue = AcquisitionRecord()

        /**
         * Unreadable or malformed JSON yields the default record with type UNKNOWN, so a corrupt
         * file reads as "not decided yet" instead of throwing.
         */
        override suspend fun readFrom(input: InputStream): AcquisitionRecord =
            runCatching { Json.decodeFromString(AcquisitionRecord.serializer(), input.readBytes().decodeToString()) }
                .getOrDefault(defaultValue)

        override suspend fun writeTo(t: AcquisitionRecord, output: OutputStream) {
            output.write(Json.encodeToString(AcquisitionRecord.serializer(), t).encodeToByteArray())
        }
    }

    private companion object {
        /**
         * The property delegate keeps a single DataStore per process for this file, since
         * DataStore does not allow two active instances on one file.
         */
        val Context.acquisitionDataStore: DataStore<AcquisitionRecord> by dataStore(
            "acquisition_data.json",
            AcquisitionRecordSerializer()
        )
    }
}
