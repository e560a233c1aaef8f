/*
 * Drives a RotateGestureDetector by hand from raw touch events and reports each rotation step in
 * degrees to onRotate. A gesture starts at POINTER_DOWN, or at a later MOVE once isEdgeTouch no
 * longer holds; while it runs, moves update the detector and may fire onRotate, and POINTER_UP or
 * CANCEL end it and reset the state. prevEvent holds an obtained copy of an earlier event as the
 * angle reference.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.gesture

import android.content.Context
import android.view.MotionEvent
import app.gesture.RotateGestureDetector

internal class RotateDetector(
    context: Context,
    onRotate: (Float) -> Unit
) {
    private val detector = RotateGestureDetector(context, RotateListener(onRotate))

    /**
     * Returns false only for a null event; every other event is reported consumed, even if it
     * changes nothing.
     */
    fun onTouch(event: MotionEvent?): Boolean {
        if (null == event) {
            return false
        }

        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        val action = event.action and MotionEvent.ACTION_MASK

        val gestureDetector = detector
        val listener = gestureDetector.listener

        if (!gestureDetector.isInProgress) {
            // Not in progress yet: check whether the gesture can start.
            when (action) {
                MotionEvent.ACTION_MOVE -> {
                    // isEdgeTouched is flagged at POINTER_DOWN, and the gesture
                    // starts on the first move where it no longer holds.
                    if (gestureDetector.isEdgeTouched) {
                        gestureDetector.isEdgeTouched =
                            gestureDetector.isEdgeTouch(event)
                        if (!gestureDetector.isEdgeTouched) {
                            listener.onRotateBegin(gestureDetector)
                            gestureDetector.isInProgress = true
                        }
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    gestureDetector.resetState()
                    // A copy is kept via obtain, since the passed event does not stay valid after
                    // dispatch.
                    gestureDetector.prevEvent = MotionEvent.obtain(event)

                    with(gestureDetector) {
                        updateState(event)
                        isEdgeTouched = isEdgeTouch(event)

                        if (!isEdgeTouched) {
                            listener.onRotateBegin(gestureDetector)
                            isInProgress = true
                        }
                    }
                }
            }
        } else {
            // Continue rotating.
            when (action) {
                MotionEvent.ACTION_MOVE -> {
                    with(gestureDetector) {
                        updateState(event)

                        // The ratio is of pressures, not spans. Only moves above 0.67 call onRotate
                        // and advance prevEvent; otherwise the older event stays the reference.
                        val scaleFactor = currPressure / prevPressure
                        // Example: currPressure 0.5 over prevPressure 0.8 is 0.625 and is ignored;
                        // 0.6 over 0.8 is 0.75 and fires onRotate.
                        val isScaleOverThreshold = scaleFactor > 0.67f
                        if (isScaleOverThreshold) {
                            listener.onRotate(gestureDetector)
                            // The previous copy is recycled before a copy of this event replaces
                            // it.
                            val eventBeforeUpdate = prevEvent!!
                            eventBeforeUpdate.recycle()
                            prevEvent = MotionEvent.obtain(event)
                        }
                    }
                }
                // onRotateEnd is skipped while an edge touch is flagged, and the state is reset
                // either way.
                MotionEvent.ACTION_CANCEL -> {
                    with(gestureDetector) {
                        if (!isEdgeTouched) {
                            listener.onRotateEnd(gestureDetector)
                        }

                        resetState()
                    }
                }
                // Updates state with the lifting event before ending, so listeners see the final
                // positions.
                MotionEvent.ACTION_POINTER_UP -> {
                    with(gestureDetector) {
                        updateState(event)

                        if (!isEdgeTouched) {
                            listener.onRotateEnd(gestureDetector)
                        }

                        resetState()
                    }
                }

            }
        }
        return true
    }

    private class RotateListener(
        private val onRotateCallback: (Float) -> Unit
    ) :
        RotateGestureDetector.RotateGestureListenerAdapter() {

        override fun onRotate(detector: RotateGestureDetector) {
            // Previous span angle minus current span angle, in degrees. Example: a span moving
            // from (1, 0) to (0, 1) gives 0 − 90 = −90.
            val angle = (Math.atan2(
                detector.prevSpanY.toDouble(),
                detector.prevSpanX.toDouble()
            ) - Math.atan2(
                detector.currSpanY.toDouble(),
                detector.currSpanX.toDouble()
            )) * 180 / Math.PI

            onRotateCallback(angle.toFloat())
        }
    }
}
