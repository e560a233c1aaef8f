/*
 * Names the four sides of a rect, plus NONE for no side.
 */
package com.elvalia.croprectlib.util.model

internal enum class Edge {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
