/*
 * Tells whether a crop result's rect was clamped or left as is.
 */
package com.elvalia.croprectlib.data

enum class ModifyState {
    MODIFIED,
    UNMODIFIED
}
