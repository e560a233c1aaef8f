package com.elvalia.filebox.core

data class FileExtension(
    val extensionText: String
) {

    /**
     * Prints the same label as the data class's own toString.
     */
    override fun toString(): String = "FileExtension(extensionText=$extensionText)"
}
