/*
 * Lists the two dimensions, width and height, that a size input can edit.
 */
package com.elvalia.croprectlib.inputview

internal enum class SizeInputViewType {

    WIDTH,
    HEIGHT
}
