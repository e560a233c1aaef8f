package com.elvalia.filebox.core

/**
 * @property expiredTimeInMillis a stored file older than this is downloaded again.
 * @property directoryType where the files are kept.
 */
data class FileBoxConfig(
    val expiredTimeInMillis: Long,
    val directoryType: DirectoryType
)
