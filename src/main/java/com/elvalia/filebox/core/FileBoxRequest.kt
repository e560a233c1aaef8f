package com.elvalia.filebox.core

/**
 * Single request for each file box item.
 */
data class FileBoxRequest(
    val url: String
)
