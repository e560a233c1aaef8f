package com.elvalia.filebox.core

import java.util.Date

/**
 * Holds resource url information that becomes file locally.
 * @property url resource address url.
 * @property originalFilePath resource local file path.
 * @property fileName resource file name.
 * @property encodedFileName resource encoded file name.
 * @property fileExtension resource file extension. eg. "png", "html".
 * @property createdDate resource creation date. eg. "1566801956653".
 * @property lastReadDate resource last read date. It holds using same method with createdDate.
 * @property etag server parameter for files.
 * @property fileTotalLength resource total length.
 *
 */
data class FileRecord(
    val url: String,
    val originalFilePath: String,
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: String,
    var createdDate: Long,
    val lastReadDate: Long,
    var etag: String,
    var fileTotalLength: Long
) {

    /**
     * Update created date from current date.
     */
    fun refreshCreatedDate() {
        // Stores milliseconds since the epoch; lastReadDate is not changed.
        createdDate = Date().time
    }

    /**
     * Data-class equality and hashCode include the mutable createdDate, etag and fileTotalLength.
     * Changing them alters the hash of a record already kept in a hashed collection.
     */
    override fun toString(): String =
        "Record(url=$url, originalFilePath=$originalFilePath, fileName=$fileName, " +
            "encodedFileName=$encodedFileName, fileExtension=$fileExtension, createdDate=$createdDate, " +
            "lastReadDate=$lastReadDate, etag=$etag, fileTotalLength=$fileTotalLength)"
}
