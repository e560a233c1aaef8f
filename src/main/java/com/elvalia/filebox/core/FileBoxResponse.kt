/*
 * Models one file's request state as loading, progressing, success or error, each carrying its
 * FileRecord; progress adds a fractional value and error adds the failure cause.
 */
package com.elvalia.filebox.core

sealed class FileBoxResponse(open val record: FileRecord) {

    class FileBoxResponseLoading(
        override val record: FileRecord
    ) : FileBoxResponse(record)

    class FileBoxResponseProgress(
        override val record: FileRecord,
        val progress: Float
    ) : FileBoxResponse(record)

    class FileBoxResponseSuccess(
        override val record: FileRecord
    ) : FileBoxResponse(record)

    class FileBoxResponseError(
        override val record: FileRecord,
        val throwable: Throwable
    ) : FileBoxResponse(record)
}
