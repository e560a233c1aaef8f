package app.gesture

import android.content.Context

class RotateGestureDetector(
    context: Context,
    val listener: RotateGestureListener
) : TwoFingerGestureDetector(context) {

    interface RotateGestureListener {
        fun onRotateBegin(detector: RotateGestureDetector)
        fun onRotate(detector: RotateGestureDetector)
        fun onRotateEnd(detector: RotateGestureDetector)
    }

    /**
     * Leaves onRotate abstract, so subclasses only have to implement that callback.
     */
    abstract class RotateGestureListenerAdapter : RotateGestureListener {
        override fun onRotateBegin(detector: RotateGestureDetector) {}
        override fun onRotateEnd(detector: RotateGestureDetector) {}
    }

    // whether a pointer is on the screen's edge, which holds the gesture back
    var isEdgeTouched = false

    /**
     * Recycles and nulls both events; prevEvent must be set again before updateState.
     */
    fun resetState() {
        prevEvent?.recycle()
        prevEvent = null
        currEvent?.recycle()
        currEvent = null
        isInProgress = false
        isEdgeTouched = false
    }

}
