package com.elvalia.filebox.core

data class FileExtension2(
    val extensionText: String
) {

    /**
     * The label reads "FileExtension", not the class name.
     */
    override fun toString(): String = "FileExtension(extensionText=$extensionText)"
}
