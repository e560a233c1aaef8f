package com.elvalia.filebox.core.sync

import app.storage.validation.InvalidDataState
import com.elvalia.filebox.core.FileRecord
import java.io.File

/**
 * Combines the stored records with the external and cache file listings into the records and files
 * to remove.
 */
internal class SyncPlanCombiner : lf.h_2<List<FileRecord>, List<File>, List<File>, InvalidDataState> {

    override fun a(
        records: List<FileRecord>,
        externalFiles: List<File>,
        cacheFiles: List<File>
    ): InvalidDataState {

        val allFiles = externalFiles + cacheFiles

        // file path to file
        val filePathMap = HashMap<String, File>()
        // Keyed by absolute path, so a record matches only if originalFilePath is stored in that
        // same form. If a path appears in both lists, the cache file overwrites the external one.
        allFiles.forEach { file ->
            filePathMap[file.absolutePath] = file
        }

        //get invalid records
        val invalidRecords = mutableListOf<FileRecord>()
        // A record is invalid if no listed file has its path, or if its file is shorter than the
        // recorded length. For example, fileTotalLength 1000 and a file of 600 bytes makes it
        // invalid. A longer file is kept.
        records.forEach { record ->
            val file = filePathMap[record.originalFilePath]
            if (file == null) {
                //if the record doesn't have a file, remove the record
                invalidRecords.add(record)
            } else {
                //check the file length
                if (record.fileTotalLength != ContentLengthType.UNKNOWN.lengthValue) {
                    if (file.length() < record.fileTotalLength) {
                        //if the file is shorter than the recorded length, remove the record
                        invalidRecords.add(record)
                    }
                }
            }
        }

        // get invalid external files
        val invalidExternalFiles = unmatchedFiles(
            sourceRecords = records,
            targetFiles = externalFiles
        )

        // get invalid cache files
        val invalidCacheFiles = unmatchedFiles(
            sourceRecords = records,
            targetFiles = cacheFiles
        )

        return InvalidDataState(
            invalidExternalFiles = invalidExternalFiles,
            invalidCacheFiles = invalidCacheFiles,
            invalidRecords = invalidRecords
        )
    }
}
