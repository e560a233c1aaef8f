/*
 * Names the four corners of a rect, plus NONE for no corner.
 */
package com.elvalia.croprectlib.util.model

internal enum class Corner {
    NONE,
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
