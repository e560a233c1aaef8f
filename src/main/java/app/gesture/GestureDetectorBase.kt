/*
 * Shared state for gesture detectors: the current and previous motion events, their pressures, and
 * an in-progress flag.
 */
package app.gesture

import android.content.Context
import android.view.MotionEvent

abstract class GestureDetectorBase(val mContext: Context) {

    var currEvent: MotionEvent? = null
    var prevEvent: MotionEvent? = null
    var currPressure: Float = 0f
    var prevPressure: Float = 0f
    var isInProgress: Boolean = false

}
