package com.elvalia.facecroplib.facecropview

/**
 * IDLE when no finger is on the crop view; the apply buttons work only then.
 */
enum class GestureState {
    IDLE,
    DRAGGING,
    SCALING
}
