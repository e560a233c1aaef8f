/*
 * Wraps ScaleGestureDetector so every onScale event hands the detector to the callback; returning
 * true makes each scaleFactor relative to the last handled event.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.gesture

import android.content.Context
import android.view.ScaleGestureDetector

internal class ScaleDetector(context: Context, onScale: (ScaleGestureDetector) -> Unit) {

    val detector = ScaleGestureDetector(context, ScaleListener(onScale))

    private class ScaleListener(private val onScaleCallback: (ScaleGestureDetector) -> Unit) :
        ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            onScaleCallback.invoke(detector)
            return true
        }
    }

}
