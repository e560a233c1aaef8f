package com.elvalia.facecroplib.util.model

/**
 * Whether the user is dragging the bitmap under the crop frame.
 */
sealed class DraggingState {
    object Idle : DraggingState()
    object DraggingBitmap : DraggingState()
}
