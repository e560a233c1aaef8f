/*
 * Pairs an original URL with its resolved file name, encoded name and extension.
 */
package com.elvalia.filebox.core

data class ResolvedUrlData(
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: FileExtension,
    val originalUrl: String
)
