/*
 * Wraps several single-file requests into one request holding their list.
 */
package com.elvalia.filebox.core

data class FileBoxMultiRequest(
    val fileBoxRequestList: List<FileBoxRequest>
)
