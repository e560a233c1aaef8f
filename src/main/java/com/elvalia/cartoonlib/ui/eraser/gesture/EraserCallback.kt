package com.elvalia.cartoonlib.ui.eraser.gesture

import android.view.ScaleGestureDetector
import com.elvalia.cartoonlib.ui.eraser.data.SerializablePath

/**
 * What the eraser's gestures do to the view.
 */
interface EraserCallback {

    /**
     * A finished brush stroke, in bitmap coordinates.
     */
    fun commitPath(serializablePath: SerializablePath)

    fun translate(dx: Float, dy: Float)

    fun fitToBoundsWithAnimation()

    fun onScale(detector: ScaleGestureDetector)

    fun invalidate()
}
