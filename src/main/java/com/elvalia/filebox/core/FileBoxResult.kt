package com.elvalia.filebox.core

/**
 * Response of file box core request.
 */
sealed class FileBoxResult(open val fileBoxResponseList: List<FileBoxResponse>) {

    /**
     * Represents a loading event.
     */
    class FileBoxResultLoading(
        override val fileBoxResponseList: List<FileBoxResponse>
    ) : FileBoxResult(fileBoxResponseList)

    /**
     * Represents a success event.
     */
    class FileBoxResultSuccess(
        override val fileBoxResponseList: List<FileBoxResponse>
    ) : FileBoxResult(fileBoxResponseList)

    /**
     * Represents an error event.
     */
    class FileBoxResultError(
        val throwable: Throwable,
        override val fileBoxResponseList: List<FileBoxResponse>
    ) : FileBoxResult(fileBoxResponseList)
}
