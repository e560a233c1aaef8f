/*
 * Internal save status with three values: NONE, PROCESSING and DONE.
 */
package com.elvalia.croprectlib.data

internal enum class SaveStatus {
    NONE,
    PROCESSING,
    DONE
}
