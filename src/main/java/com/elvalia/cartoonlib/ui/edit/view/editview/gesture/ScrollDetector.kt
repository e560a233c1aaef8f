/*
 * Wraps GestureDetector to forward each scroll's distance since the previous scroll event. onDown
 * returns true so onTouchEvent reports the down as handled, letting a caller that returns that
 * value keep receiving the gesture.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

internal class ScrollDetector(context: Context, onScroll: (Float, Float) -> Unit) {

    val detector = GestureDetector(context, ScrollListener(onScroll))

    private class ScrollListener(private val onScrollCallback: (Float, Float) -> Unit) :
        GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent) = true

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            onScrollCallback.invoke(distanceX, distanceY)
            return true
        }
    }
}
