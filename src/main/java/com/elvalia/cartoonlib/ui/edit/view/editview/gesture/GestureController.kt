/*
 * Turns scroll, pinch and rotate gestures into post-multiplications on one shared cartoonMatrix
 * and calls onValidate after each change. Each detector is built lazily on first access; the
 * caller must route touch events to them. Pinch scale is clamped to minScale..maxScale, both 1
 * until set, so pinching has no net effect by default.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.gesture

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import com.elvalia.cartoonlib.ui.util.matrixValues
import kotlin.math.sqrt

internal class GestureController(
    context: Context,
    cartoonRect: RectF,
    cartoonMatrix: Matrix,
    onValidate: () -> Unit
) {

    var minScale = 1f
    var maxScale = 1f

    val scrollDetector by lazy {
        ScrollDetector(context) { distanceX, distanceY ->
            cartoonMatrix.postTranslate(-distanceX, -distanceY)
            onValidate.invoke()
        }
    }

    val scaleDetector by lazy {
        ScaleDetector(context) { detector ->
            cartoonMatrix.postScale(
                detector.scaleFactor,
                detector.scaleFactor,
                detector.focusX,
                detector.focusY
            )

            // Current scale taken from the matrix's first column
            cartoonMatrix.getValues(matrixValues)
            val scaleX = matrixValues[Matrix.MSCALE_X]
            val skewY = matrixValues[Matrix.MSKEW_Y]
            // The length of the matrix's first column, so rotation does not change it: scaleX 0.6
            // and skewY 0.8 give scale 1.0.
            val scale = sqrt(skewY.toDouble() * skewY + scaleX * scaleX).toFloat()

            // Example: minScale 1 and scale 0.5 apply a further factor of 2 about the same focus,
            // bringing scale back to exactly 1.
            if (scale < minScale) {
                cartoonMatrix.postScale(
                    minScale / scale,
                    minScale / scale,
                    detector.focusX,
                    detector.focusY
                )
            } else if (scale > maxScale) {
                cartoonMatrix.postScale(
                    maxScale / scale,
                    maxScale / scale,
                    detector.focusX,
                    detector.focusY
                )
            }
            onValidate.invoke()
        }
    }

    val rotateDetector by lazy {
        RotateDetector(context) {
            // Pivots on the cartoonRect center mapped through the current matrix into view space;
            // the angle is negated before rotating.
            center[0] = cartoonRect.centerX()
            center[1] = cartoonRect.centerY()
            cartoonMatrix.mapPoints(center)
            cartoonMatrix.postRotate(-it, center[0], center[1])
            onValidate.invoke()
        }
    }

    /**
     * Scratch buffer reused by every rotate event; it is set at construction, before any lazy
     * detector can run.
     */
    private val center = FloatArray(2)
}
