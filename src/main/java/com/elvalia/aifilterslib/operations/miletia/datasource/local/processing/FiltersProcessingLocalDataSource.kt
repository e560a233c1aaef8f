/*
 * Persists one ProcessingData record as JSON in a DataStore file via a kotlinx.serialization
 * serializer; startProcessing replaces the whole record in a single transactional write.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.local.processing

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import processingmodel.ProcessingData
import java.io.InputStream
import java.io.OutputStream

private object ProcessingDataSerializer : Serializer<ProcessingData> {
    /**
     * DataStore hands this out while the file doesn't exist yet.
     */
    override val defaultValue = ProcessingData()

    override suspend fun readFrom(input: InputStream): ProcessingData = try {
        Json.decodeFromString(ProcessingData.serializer(), input.readBytes().decodeToString())
    } catch (e: SerializationException) {
        // Lets DataStore report a corrupt file; no corruption handler is passed below, so the read
        // fails.
        throw CorruptionException("Cannot read processing data", e)
    }

    override suspend fun writeTo(t: ProcessingData, output: OutputStream) {
        output.write(Json.encodeToString(ProcessingData.serializer(), t).encodeToByteArray())
    }
}

/**
 * Top-level so a single DataStore serves this file; DataStore throws when two are active on one
 * file.
 */
private val Context.filtersProcessingDataStore: DataStore<ProcessingData>
        by dataStore("filters_processing_data.json", ProcessingDataSerializer)

/**
 * Keeps the correlation id of the filters operation in progress, so a later apply-filter call
 * refers to the same server-side operation.
 */
class FiltersProcessingLocalDataSource(val context: Context) {

    val Context.dataStore: DataStore<ProcessingData>
        get() = filtersProcessingDataStore

    suspend fun startProcessing(correlationId: String, imageId: String? = null) {
        // The record is replaced, not merged: a call without imageId stores null there, dropping
        // any earlier value.
        context.dataStore.updateData { ProcessingData(correlationId, imageId) }
    }
}
