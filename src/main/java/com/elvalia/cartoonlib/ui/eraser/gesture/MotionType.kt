package com.elvalia.cartoonlib.ui.eraser.gesture

/**
 * What the current touch on the eraser is: nothing, not decided yet, a brush stroke, or a
 * two-finger move/zoom (SCALE once the pinch detector has started).
 */
enum class MotionType {
    NONE,
    WAITING,
    DRAW,
    ZOOM,
    SCALE
}
