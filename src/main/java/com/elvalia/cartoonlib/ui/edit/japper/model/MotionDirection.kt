package com.elvalia.cartoonlib.ui.edit.japper.model

/**
 * Side the motion trail of a motion colour points to.
 */
enum class MotionDirection {
    LEFT,
    RIGHT
}
