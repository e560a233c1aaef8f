package com.elvalia.cartoonlib.ui.eraser.gesture

import android.content.Context
import android.graphics.Matrix
import android.view.ScaleGestureDetector
import com.elvalia.cartoonlib.ui.eraser.data.SerializablePath

/**
 * Touch state of the eraser view: the kind of the current gesture, the stroke being drawn, the
 * pinch detector and the pointer that moves the picture.
 */
class GestureHandler(context: Context, val listener: EraserCallback) {

    var motionType = MotionType.NONE

    /**
     * Time of the down event, to tell a stroke from a two-finger gesture.
     */
    var eventTime = 0L

    var lastX = 0f
    var lastY = 0f

    val drawHandler = DrawHandler(listener)

    val scaleHandler = ScaleHandler(context, listener)

    val pointerTracker = PointerTracker(listener)

    /**
     * The stroke under the finger.
     */
    class DrawHandler(val listener: EraserCallback) {
        var path: SerializablePath? = null
        var lastX = 0f
        var lastY = 0f

        /**
         * Scratch matrix for the inverse of the view's draw matrix.
         */
        val matrix = Matrix()
    }

    /**
     * Pinch zoom, passed on while the gesture is not a stroke.
     */
    class ScaleHandler(context: Context, private val callback: EraserCallback) {
        var motionType = MotionType.NONE

        val scaleDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    if (motionType != MotionType.DRAW) {
                        callback.onScale(detector)
                    }
                    return true
                }
            }
        )
    }

    /**
     * The pointer that moves the picture during a two-finger gesture.
     */
    class PointerTracker(callback: EraserCallback) {
        var pointerId = -1
        var lastX = 0f
        var lastY = 0f

        val listener = object : PointerListener {
            override fun onPointerMove(dx: Float, dy: Float) = callback.translate(dx, dy)

            override fun onPointerUp() = callback.fitToBoundsWithAnimation()
        }
    }

    interface PointerListener {
        fun onPointerMove(dx: Float, dy: Float)
        fun onPointerUp()
    }
}
