/*
 * Animates a matrix toward a target matrix by interpolating its scale and its X and Y translation
 * together over 300 ms. MatrixAnimatorUpdateListener rebuilds the matrix on each frame.
 */
package com.elvalia.croprectlib.util.extensions

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.util.getScaleX

// Shared buffer for reading matrix values
@JvmField
val tempValues = FloatArray(9)

private inline fun Matrix.getXTranslation(): Float {
    getValues(tempValues)
    return tempValues[Matrix.MTRANS_X]
}

private inline fun Matrix.getYTranslation(): Float {
    getValues(tempValues)
    return tempValues[Matrix.MTRANS_Y]
}

fun Matrix.animateTo(targetMatrix: Matrix, onUpdate: () -> Unit) {
    val scaleAnimator = ValueAnimator.ofFloat(getScaleX(), targetMatrix.getScaleX())

    val matrixTranslateXAnimator =
        ValueAnimator.ofFloat(
            getXTranslation(),
            targetMatrix.getXTranslation()
        )

    val matrixTranslateYAnimator =
        ValueAnimator.ofFloat(
            getYTranslation(),
            targetMatrix.getYTranslation()
        )

    // One listener on the Y animator is enough, because all three animators share the same
    // duration and interpolator and the listener reads the other two values. Any rotation or skew
    // in the matrix is dropped.
    matrixTranslateYAnimator.addUpdateListener(
        MatrixAnimatorUpdateListener(
            this,
            scaleAnimator,
            matrixTranslateXAnimator,
            matrixTranslateYAnimator,
            onUpdate
        )
    )

    // Example: scale going from 1 to 2 and X translation going from 0 to 100 give scale 1.5 and X
    // 50 at 150 ms.
    val animatorSet = AnimatorSet().apply {
        playTogether(scaleAnimator, matrixTranslateXAnimator, matrixTranslateYAnimator)
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
    }
    animatorSet.start()
}
