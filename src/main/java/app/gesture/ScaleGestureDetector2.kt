package app.gesture

import android.content.Context

class ScaleGestureDetector2(
    context: Context,
    val listener: ScaleGestureListener
) : TwoFingerGestureDetector(context) {

    interface ScaleGestureListener {
        fun onScaleBegin(detector: ScaleGestureDetector2)
        fun onScale(detector: ScaleGestureDetector2)
        fun onScaleEnd(detector: ScaleGestureDetector2)
    }

    /**
     * Leaves onScale abstract, so subclasses only have to implement that callback.
     */
    abstract class ScaleGestureListenerAdapter : ScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector2) {}
        override fun onScaleEnd(detector: ScaleGestureDetector2) {}
    }

    // whether scale gesture is already started
    var isScaling = false

    /**
     * Recycles and nulls both events; prevEvent must be set again before updateState.
     */
    fun resetState() {
        prevEvent?.recycle()
        prevEvent = null
        currEvent?.recycle()
        currEvent = null
        isInProgress = false
        isScaling = false
    }

}
