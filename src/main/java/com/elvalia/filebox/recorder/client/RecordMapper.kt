/*
 * Converts a stored RecordEntity row into the FileRecord the file box works with, copying it field
 * by field.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.FileRecord

internal class RecordMapper {

    /**
     * Each null text column becomes an empty string, so a FileRecord never holds null text; the
     * three longs pass through unchanged.
     */
    fun toRecord(entity: RecordEntity): FileRecord = FileRecord(
        url = entity.url,
        originalFilePath = entity.filePath ?: "",
        fileName = entity.fileName ?: "",
        encodedFileName = entity.encodedFileName ?: "",
        fileExtension = entity.fileExtension ?: "",
        createdDate = entity.createdAt,
        lastReadDate = entity.lastReadAt,
        etag = entity.etag ?: "",
        fileTotalLength = entity.fileTotalLength
    )
}
