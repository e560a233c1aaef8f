package com.elvalia.cartoonlib.ui.edit.japper.model

/**
 * How the before/after divider follows the finger.
 */
enum class GestureDirection {
    HORIZONTAL,
    VERTICAL,
    VERTICAL_REVERSED,
    ROTATE_HORIZONTAL,
    ROTATE_VERTICAL
}
