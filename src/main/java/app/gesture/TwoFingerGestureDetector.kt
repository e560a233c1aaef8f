/*
 * Adds two-finger support to the base detector state. It tests whether pointers lie within the
 * system edge slop of the screen borders. It also records the x and y spans between the first two
 * pointers of the previous and current events. updateState needs prevEvent to be set beforehand,
 * and it replaces currEvent with a copy of the incoming event.
 */
package app.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

abstract class TwoFingerGestureDetector(context: Context) : GestureDetectorBase(context) {

    val edgeSlop: Float = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

    var prevSpanX = 0f
    var prevSpanY = 0f
    var currSpanX = 0f
    var currSpanY = 0f

    /**
     * Returns true when either pointer lies within edgeSlop of a screen border. A missing second
     * pointer is placed at 0,0, which is below the left slop, so a single-pointer event counts as
     * an edge touch whenever edgeSlop is positive.
     */
    fun isEdgeTouch(event: MotionEvent): Boolean {
        val displayMetrics = mContext.resources.displayMetrics
        val leftSlop = edgeSlop
        val topSlop = edgeSlop
        val rightSlop = displayMetrics.widthPixels - edgeSlop
        val bottomSlop = displayMetrics.heightPixels - edgeSlop

        // Get all raw pointer coordinates.
        val rawFirstX = event.rawX
        val rawFirstY = event.rawY
        // The second pointer's raw position is estimated by adding the first pointer's
        // raw-minus-local offset to its local coordinates.
        val x = event.rawX - event.x
        val rawSecondX = if (1 < event.pointerCount) {
            event.getX(1) + x
        } else {
            0f
        }

        val y = event.rawY - event.y
        val rawSecondY = if (1 < event.pointerCount) {
            event.getY(1) + y
        } else {
            0f
        }

        // Check whether any pointer is on the edge
        val firstTouchedEdge = rawFirstX < leftSlop || rawFirstY < topSlop || rawFirstX > rightSlop || rawFirstY > bottomSlop
        val secondTouchedEdge = rawSecondX < leftSlop || rawSecondY < topSlop || rawSecondX > rightSlop || rawSecondY > bottomSlop


        // And all touches have to be on the edge
        if (firstTouchedEdge && secondTouchedEdge) {
            return true
        }

        // Or only a single touch, but on the edge
        if (firstTouchedEdge) {
            return true
        } else if (secondTouchedEdge) {
            return true
        }
        return false
    }

    fun updateState(curr: MotionEvent) {
        // The old copy is recycled before a new one is obtained, so the pooled event is released.
        currEvent?.recycle()
        currEvent = MotionEvent.obtain(curr)
        val timeDelta = curr.eventTime
        val timeDeltaPrev = prevEvent!!.eventTime

        currPressure = curr.getPressure(curr.actionIndex)
        prevPressure = prevEvent!!.getPressure(prevEvent!!.actionIndex)

        // The spans keep their earlier values unless both the current and previous events have at
        // least two pointers.
        if (curr.pointerCount < 2) { // Not secondary pointer
            return
        }

        if (prevEvent!!.pointerCount >= 2) {
            val xPrev0 = prevEvent!!.getX(0)
            val yPrev0 = prevEvent!!.getY(0)
            val xPrev1 = prevEvent!!.getX(1)
            val yPrev1 = prevEvent!!.getY(1)
            prevSpanX = xPrev1 - xPrev0
            prevSpanY = yPrev1 - yPrev0

            val xCurr0 = curr.getX(0)
            val yCurr0 = curr.getY(0)
            val xCurr1 = curr.getX(1)
            val yCurr1 = curr.getY(1)
            currSpanX = xCurr1 - xCurr0
            currSpanY = yCurr1 - yCurr0

        }
    }

}
