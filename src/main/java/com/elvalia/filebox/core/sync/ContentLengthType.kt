/*
 * Marks a recorded length as not known, so length checks are skipped.
 */
package com.elvalia.filebox.core.sync

/**
 * Length Type
 */
enum class ContentLengthType(
    val lengthValue: Long
) {
    UNKNOWN(-1L)
}
