/*
 * Room row of the record_entity table, one per url since url is the primary key. Name, encoded
 * name, extension, path and etag may be null, while the creation time, last read time and total
 * length are always stored as numbers.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "record_entity")
class RecordEntity(
    @JvmField @PrimaryKey @ColumnInfo(name = "url") val url: String,
    @JvmField @ColumnInfo(name = "file_name") val fileName: String?,
    @JvmField @ColumnInfo(name = "encoded_file_name") val encodedFileName: String?,
    @JvmField @ColumnInfo(name = "file_extension") val fileExtension: String?,
    @JvmField @ColumnInfo(name = "file_path") val filePath: String?,
    @JvmField @ColumnInfo(name = "created_at") val createdAt: Long,
    @JvmField @ColumnInfo(name = "last_read_at") val lastReadAt: Long,
    @JvmField @ColumnInfo(name = "etag") val etag: String?,
    @JvmField @ColumnInfo(name = "file_total_length") val fileTotalLength: Long
)
