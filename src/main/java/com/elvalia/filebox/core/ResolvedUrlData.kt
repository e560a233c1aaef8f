package com.elvalia.filebox.core

data class ResolvedUrlData(
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: FileExtension2,
    val originalUrl: String
)
